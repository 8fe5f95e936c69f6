/*
 * Debug screen whose buttons write directly into the shared season manager: cash, the current
 * round, column 7 of the user's table row, round and phase counters, two fixture entries, the
 * user's team and cup flags, and the salary of every filled lineup slot. Each button reports its
 * change with a Toast, and onCreate closes the screen when no manager exists.
 */
package com.ixvanex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

public class DeveloperActivity extends AppCompatActivity {
    SeasonManager game = MainActivity.seasonManager;

    public void buttonGeldDownOnClick(View view) {

        // Cash may go below zero; the toast shows the new total through
        // NumberFormatter.formatThousands.
        game.cash -= 1000000;
        Toast.makeText(this, "-1 Mio: " + NumberFormatter.formatThousands(game.cash), Toast.LENGTH_SHORT).show();

    }

    public void buttonGeldUpOnClick(View view) {
        game.cash += 1000000;
        Toast.makeText(this, "+1 Mio: " + NumberFormatter.formatThousands(game.cash), Toast.LENGTH_SHORT).show();
    }

    public void buttonNachrichtOnClick(View view) {

        // Starts eight NachrichtActivity screens in a row, one per title type, each with fixed
        // sample texts and its own image.
        NachrichtActivity.start(this, "Meisterschaft!", "Du hast die Meisterschaft geholt. Glückwunsch!", "scha", "lala", "lala", R.mipmap.nachricht_meister);
        NachrichtActivity.start(this, "Pokalsieg!", "Dein Verein konnte den Pokal gewinnen. Glückwunsch!", "wir", "fahren", "nach", R.mipmap.nachricht_pokal);
        NachrichtActivity.start(this, "MeisterCup!!", "Der MeisterCup konnte errungen werden. Glückwunsch!", "Ja", "Jaaa", "Jaaaaaa!", R.mipmap.nachricht_meistercup);
        NachrichtActivity.start(this, "EuropaCup!!", "Der EuropaCup ist gewonnen, MeisterCup wir kommen. Glückwunsch!", "Humba", "Humba", "Tätärä", R.mipmap.nachricht_europacup);
        NachrichtActivity.start(this, "Aufstieg!!!", "Du bist mit Deinem Verein aufgestiegen. Glückwunsch!", "Ole", "Ole", "Ole", R.mipmap.nachricht_aufstieg);
        NachrichtActivity.start(this, "Abstieg!", "Du bist mit Deinem Verein leider abgestiegen.", "Bis", "auf", "Asche", R.mipmap.nachricht_abstieg);
        NachrichtActivity.start(this, "Double!!", "Du konntest zwei Titel in nur einer Saison holen. Glückwunsch!", "Wun..", "der..", "schön", R.mipmap.nachricht_double);
        NachrichtActivity.start(this, "Triple!!!", "Du konntest alle drei möglichen Titel in dieser Saison erkämpfen. Glückwunsch!", "Das", "war", "groß", R.mipmap.nachricht_triple);

    }

    public void buttonNextIntOnClick(View view) {
        while (game.roundIndex < game.positionCodes.length - 1 && !game.positionCodes[game.roundIndex - 1].substring(0, 1).equals("I")) {
            game.roundIndex += 1;
            game.lastRoundType = Integer.parseInt(game.positionCodes[game.roundIndex - 1].substring(1));
        }
        Toast.makeText(this, "Nächster Internationaler Spieltag erreicht: " + game.positionCodes[game.roundIndex - 1], Toast.LENGTH_SHORT).show();
    }

    public void buttonPunkteOnClick(View view) {

        // Rows 1 to 18 of the current difficulty's table are scanned; each row whose column 0
        // equals userTeamIndex gets 10 added to column 7, which the toast reports as points.
        for (int t = 1; t <= 18; t++) {
            if (game.squadIndex[game.difficulty][t][0] == game.userTeamIndex) {
                game.squadIndex[game.difficulty][t][7] += 10;
            }
        }
        Toast.makeText(this, "10 punkte addiert", Toast.LENGTH_SHORT).show();
    }

    public void buttonSaisonendeOnClick(View view) {
        // Writes fixed values into the round, phase and training counters and copies one entry
        // from each cup table into another table; nothing else is recalculated in this method.
        game.roundIndex = 55;
        game.lastRoundType = 15;
        game.phase = 33;
        game.trainingLevel = 17;
        game.europaFixtures[4][1][1] = game.meisterCupFixtures[1][1];
        game.leagueFixtures[5][1][1] = game.europaCupFixtures[1][1];
        Toast.makeText(this, "Saisonende", Toast.LENGTH_SHORT).show();
    }

    public void buttonSeiEuropaCupOnClick(View view) {
        // Makes team 4 the user's team at difficulty 1, taking its name from teamNames, and sets
        // the flags so that only europaCupUser is true.
        game.userTeamIndex = 4;
        game.userTeamName = game.teamNames[game.userTeamIndex];
        game.difficulty = 1;
        game.meisterCupUser = false;
        game.europaCupUser = true;
        Toast.makeText(this, "Du bist " + game.userTeamName, Toast.LENGTH_SHORT).show();

    }

    public void buttonSeiMeisterCupOnClick(View view) {

        // Same as the EuropaCup button but with team 0, and only meisterCupUser true.
        game.userTeamIndex = 0;
        game.userTeamName = game.teamNames[game.userTeamIndex];
        game.difficulty = 1;
        game.meisterCupUser = true;
        game.europaCupUser = false;

        Toast.makeText(this, "Du bist " + game.userTeamName, Toast.LENGTH_SHORT).show();
    }

    public void buttonSpielerStärkeDownOnClick(View view) {
        // Lowers salary by 10 for each filled slot from 1 to 23, never below 10: 15 becomes 5 and
        // is raised to 10.
        for (int p = 1; p <= 23; p++) {
            if (game.players[p].playerName != null) {
                game.players[p].salary -= 10;
                if (game.players[p].salary < 10.00) {
                    game.players[p].salary = 10.00;
                }

            }
        }
        Toast.makeText(this, "Spieler Stärke -10", Toast.LENGTH_SHORT).show();


    }

    public void buttonSpielerStärkeUpOnClick(View view) {

        // Raises salary by 10 for each filled slot, never above 99: 95 becomes 105 and is cut to
        // 99.
        for (int p = 1; p <= 23; p++) {
            if (game.players[p].playerName != null) {
                game.players[p].salary += 10;
                if (game.players[p].salary > 99.00) {
                    game.players[p].salary = 99.00;
                }

            }
        }

        Toast.makeText(this, "Spieler Stärke +10", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_developer);

        // Closes at once if no season manager existed when the activity was constructed.
        if (game == null) {
            finish();
        } else {
            setTitle("DEVELOPER");
        }
    }


}
