package com.ixvanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Plays one matchday in all three leagues, books the user's income and costs, sorts the tables,
 * drifts strengths and form, rolls injuries, and advances the matchday.
 */
public class SpieltagLigaActivity extends AppCompatActivity {
    SeasonManager game = MainActivity.seasonManager;

    // HANDLUNG

    private void swapTableRows(int cursor, int head) {
        int[] help = game.squadIndex[cursor][head];
        game.squadIndex[cursor][head] = game.squadIndex[cursor][head + 1];
        game.squadIndex[cursor][head + 1] = help;
    }

    private void simulateMatchday() {
        int x1, x2, y1, y2;
        int[] pen;
        int helpIndex1 = 0, helpIndex2 = 0;
        int helpAttendance;

        // Spiele aller Ligen austragen
        for (int z = 1; z <= 3; z++) {
            // Each league has 18 teams, so there are 9 matches per matchday.
            for (int i = 1; i <= 9; i++) {
                // Mannschaftsnummern
                x1 = game.leagueSchedule[z][game.phase][i][1];
                x2 = game.leagueSchedule[z][game.phase][i][2];

                // Spiel simulieren
                pen = game.simulateMatch(x1, x2, 0);
                y1 = pen[0];
                y2 = pen[1];

                // Ergebnis speichern
                game.cupSchedule[z][game.phase][i][1] = y1;
                game.cupSchedule[z][game.phase][i][2] = y2;

                // Nummern finden
                helpIndex1 = 0;
                helpIndex2 = 0;

                // Table rows are found by team id in column 0. A missing id leaves index 0, so row
                // 0 gets the update.
                for (int x = 1; x <= 18; x++) {
                    if (x1 == game.squadIndex[z][x][0]) {
                        helpIndex1 = x;
                    }
                    if (x2 == game.squadIndex[z][x][0]) {
                        helpIndex2 = x;
                    }
                }

                // Ergebnis
                game.squadIndex[z][helpIndex1][4] += y1;
                game.squadIndex[z][helpIndex2][4] += y2;
                game.squadIndex[z][helpIndex1][5] += y2;
                game.squadIndex[z][helpIndex2][5] += y1;

                // A win is worth 3 points and a draw 1.
                if (y1 > y2) {
                    game.squadIndex[z][helpIndex1][1]++;
                    game.squadIndex[z][helpIndex2][3]++;
                    game.squadIndex[z][helpIndex1][7] += 3; // Punkte
                }

                if (y1 < y2) {
                    game.squadIndex[z][helpIndex1][3]++;
                    game.squadIndex[z][helpIndex2][1]++;
                    game.squadIndex[z][helpIndex2][7] += 3;
                }

                if (y1 == y2) {
                    game.squadIndex[z][helpIndex1][2]++;
                    game.squadIndex[z][helpIndex2][2]++;
                    game.squadIndex[z][helpIndex1][7]++;
                    game.squadIndex[z][helpIndex2][7]++;
                }

                game.squadIndex[z][helpIndex1][6] = game.squadIndex[z][helpIndex1][4] - game.squadIndex[z][helpIndex1][5];
                game.squadIndex[z][helpIndex2][6] = game.squadIndex[z][helpIndex2][4] - game.squadIndex[z][helpIndex2][5];
            }
        } // Ende Schleife

        game.resetStats();

        game.matchCounter = game.totalValue / (game.positionCodes.length - 1);
        game.bonusCounter += game.matchCounter;
        game.cash -= game.matchCounter;

        // Heimspiel
        if (isPlayerHome()) {
            game.trainingLevel++;
            int opponent = 0;

            // Gegner ermitteln
            for (int i = 1; i <= 9; i++) {
                if (game.leagueSchedule[game.difficulty][game.phase][i][1] == game.userTeamIndex) {
                    opponent = game.leagueSchedule[game.difficulty][game.phase][i][2];
                }
            }

            // Spieler-Position
            helpIndex1 = game.findIndex(game.difficulty, game.userTeamIndex);

            // Gegner-Position
            helpIndex2 = game.findIndex(game.difficulty, opponent);

            // Zuschauerzahl ermitteln
            y1 = helpIndex1;
            if (game.phase <= 2) {
                y1 = 1;
            }

            helpAttendance = game.calcAttendance(game.difficulty, y1, helpIndex2);

            if (helpAttendance > game.stadiumCapacity) {
                helpAttendance = game.stadiumCapacity;
            }

            // The last matchday (34) always sells out.
            if (game.phase == 34) {
                helpAttendance = game.stadiumCapacity;
            }

            // Spiele adden
            game.addTransaction(game.phase + ". Spieltag", helpAttendance, game.teamNames[opponent] + " (" + helpIndex2 + ")");

            game.scoutReports = helpAttendance;
            game.injuryReports += helpAttendance;
            // Ticket income is attendance × trainingCostTable[difficulty]. getStadiumRevenue is
            // then subtracted.
            game.fanMood = helpAttendance * game.trainingCostTable[game.difficulty];
            game.sponsorDeals += game.fanMood;
            game.cash += game.fanMood;
            game.ticketSales = game.getStadiumRevenue();
            game.merchandiseSales += game.ticketSales;
            game.cash -= game.ticketSales;
        }

        // TV-Geldverteilung
        x1 = 1;
        // The user's team must be in standings[difficulty], or x1 runs past the array.
        while (game.userTeamIndex != game.standings[game.difficulty][x1][0]) {
            x1++;
        }

        // A 34th of the table money is paid each matchday, for example 3400000 / 34 = 100000.
        game.tvRevenue = game.ratingTable[game.difficulty][x1] / 34;
        game.youthRevenue += game.tvRevenue;
        game.cash += game.tvRevenue;

        // Gehalt, Stadionbaukosten
        game.updateStadium(this);
        game.payWeeklyCosts(this);

        // Tabelle sortieren
        sortStandings();

        game.spieltagSimulieren();

        // Nächster Spieltag
        game.phase++;
        game.roundIndex++;
    }

    private boolean isPlayerHome() {
        // This stays true if the user is in no fixture of the matchday.
        boolean b = true;

        for (int i = 1; i <= 9; i++) {
            if (game.leagueSchedule[game.difficulty][game.phase][i][1] == game.userTeamIndex) {
                b = true;
            }

            if (game.leagueSchedule[game.difficulty][game.phase][i][2] == game.userTeamIndex) {
                b = false;
            }
        }

        return b;
    }

    /**
     * Bubble sort over 18 rows in 17 passes: by points, then goal difference, then goals for, all
     * descending.
     */
    private void sortStandings() {
        for (int z = 1; z <= 3; z++) {
            // Sortierliste
            for (int i = 1; i <= 17; i++) {
                for (int f = 1; f <= 18 - i; f++) {
                    if (game.squadIndex[z][f][7] < game.squadIndex[z][f + 1][7]) {
                        swapTableRows(z, f);
                    }
                    if (game.squadIndex[z][f][7] == game.squadIndex[z][f + 1][7]) {
                        if (game.squadIndex[z][f][6] < game.squadIndex[z][f + 1][6]) {
                            swapTableRows(z, f);
                        }
                        if (game.squadIndex[z][f][6] == game.squadIndex[z][f + 1][6]) {
                            if (game.squadIndex[z][f][4] < game.squadIndex[z][f + 1][4]) {
                                swapTableRows(z, f);
                            }
                        }
                    }
                }
            }
        }

    }

    // OVERRIDE METHODEN

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spieltag_liga);

        if (game == null) {
            finish();
        } else {
            simulateMatchday();

            // Finanzen aktualisieren
            startActivity(new Intent(getApplicationContext(), FinanzenActivity.class));

            // Meister
            if (game.phase == 35) {
                if (game.squadIndex[1][1][0] == game.userTeamIndex) {
                    NachrichtActivity.start(this, "Meisterschaft!", "Du hast die Meisterschaft geholt. Glückwunsch!",
                            "scha", "lala", "lala", R.mipmap.nachricht_meister);
                }
            }

            // Tabelle anzeigen
            startActivity(new Intent(getApplicationContext(), TabelleLigaActivity.class));

            // Ergebnisse anzeigen
            startActivity(new Intent(getApplicationContext(), SpieltagLigaErgebnisseActivity.class));

            NumberFormatter.saveGame(this, game);

            finish();
        }
    }
}
