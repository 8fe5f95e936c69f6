/*
 * Shows one cup round at a time from shirtNumbers: a header with the round name and a table row
 * per pairing with both teams, their divisions and, for rounds already played, the score. It opens
 * on the last played round and lets the user step between round 1 and the next drawn round. The
 * user's pairing is tinted with the accent colour and the winner by score is set in bold.
 */
package com.ixvanex;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class PokalErgebnisseActivity extends AppCompatActivity {
    SeasonManager game = MainActivity.seasonManager;
    int round;

    // INIT

    private void initRound() {
        // daysLeft already points past the round just played, so the last played round is daysLeft
        // - 1; before any round it is clamped to 1.
        round = game.daysLeft - 1;
        if (round < 1) {
            round = 1;
        }
    }

    // ANZEIGEN

    private void showRound() {
        // Text anzeigen
        TextView tv = (TextView) findViewById(R.id.textViewRunde);

        String text;
        // Rounds 1 to 3 are named by number, 4 and 5 are the quarter- and semi-final, and any
        // higher value is the final.
        if (round <= 3) {
            text = round + ". Pokalrunde";
        } else if (round == 4) {
            text = "Viertelfinale";
        } else if (round == 5) {
            text = "Halbfinale";
        } else {
            text = "Finale";
        }
        tv.setText(text);

        // Tabellenlayout anzeigen
        TableLayout layout = (TableLayout) findViewById(R.id.tableLayout);
        // Rows of the previously shown round are cleared before the new round's rows are added.
        layout.removeAllViews();

        // Spielbegegnungen
        for (int pairing = 1; pairing <= 32.0 / Math.pow(2.0, round -1); pairing++) {
            boolean userPairing = false;
            if (game.shirtNumbers[round][pairing][1] == game.userTeamIndex || game.shirtNumbers[round][pairing][2] == game.userTeamIndex) {
                userPairing = true;
            }

            TextView label1;
            TextView label2;

            // Divisions
            int div1 = game.shirtNumbers[round][pairing][1] / 18 + 1;
            int div2 = game.shirtNumbers[round][pairing][2] / 18 + 1;

            // Spielzeile
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Team 1
            label1 = new TextView(this);
            label1.setText(game.teamNames[game.shirtNumbers[round][pairing][1]] + " (" + div1 + ")");
            label1.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            label1.setTextColor(ContextCompat.getColor(this, R.color.colorText));

            // Team 1 Benutzerfarbe
            if (userPairing) {
                label1.setTextColor(ContextCompat.getColor(this, R.color.colorTextAccent));
            }

            // Team 1 Gewinner
            if (game.shirtNumbers[round][pairing][3] > game.shirtNumbers[round][pairing][4]) {
                label1.setTypeface(Typeface.DEFAULT_BOLD);
            }

            tr.addView(label1);

            // Trennzeichen
            label1 = new TextView(this);
            label1.setText(" - ");
            label1.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            label1.setTextColor(ContextCompat.getColor(this, R.color.colorText));

            // Trennzeichen Benutzerfarbe
            if (userPairing) {
                label1.setTextColor(ContextCompat.getColor(this, R.color.colorTextAccent));
            }

            tr.addView(label1);

            // Team 2
            label2 = new TextView(this);
            label2.setText(game.teamNames[game.shirtNumbers[round][pairing][2]] + " (" + div2 + ")");
            label2.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            label2.setTextColor(ContextCompat.getColor(this, R.color.colorText));

            // Team 2 Benutzerfarbe
            if (userPairing) {
                label2.setTextColor(ContextCompat.getColor(this, R.color.colorTextAccent));
            }

            // Team 2 Gewinner
            if (game.shirtNumbers[round][pairing][3] < game.shirtNumbers[round][pairing][4]) {
                label2.setTypeface(Typeface.DEFAULT_BOLD);
            }

            tr.addView(label2);

            // Ergebnis
            String line;
            label2 = new TextView(this);

            // Resultat
            if (round < game.daysLeft) {
                line = "   " + game.shirtNumbers[round][pairing][3] + " : " + game.shirtNumbers[round][pairing][4];
                if (game.shirtNumbers[round][pairing][5] == 1) {
                    line = line + " (n.V.)";
                }
                if (game.shirtNumbers[round][pairing][5] == 2) {
                    line = line + " (n.E.)";
                }
            } else {
                line = "";
            }

            label2.setText(line);
            label2.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            label2.setTextColor(ContextCompat.getColor(this, R.color.colorText));

            // Resultat Benutzerfarbe
            if (userPairing) {
                label2.setTextColor(ContextCompat.getColor(this, R.color.colorTextAccent));
            }

            tr.addView(label2);
            layout.addView(tr);
        }
    }

    // BUTTONS

    public void buttonFertigOnClick(View v) {
        finish();
    }

    public void buttonLinksOnClick(View v) {
        // Stepping back stops at round 1.
        if (round > 1) {
            round--;
            showRound();
        }
    }

    public void buttonPokalLinksOnClick(View v) {
    }

    /**
     * Moves on to the international results and finishes this screen so Back does not return to
     * it.
     */
    public void buttonPokalRechtsOnClick(View v) {
        startActivity(new Intent(getApplicationContext(), InternationalErgebnisActivity.class));
        finish();
    }

    public void buttonRechtsOnClick(View v) {
        // The limit lets the user reach round daysLeft, which has pairings but no scores yet, and
        // never goes past the final, round 6; e.g. with daysLeft 3 the highest round shown is 3.
        if (round < 6 && round < game.daysLeft) {
            round++;
            showRound();
        }
    }

    // OVERRIDE METHODEN

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pokal_ergebnisse);

        // With no season loaded the screen closes before anything reads game.
        if (game == null) {
            finish();
        } else {
            setTitle(" Pokale");

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_pokale);
            }

            // round must be set before showRound reads it.
            initRound();
            showRound();
        }
    }
}
