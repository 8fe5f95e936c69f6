/*
 * Shows the nine fixtures of one league matchday, with scores for matchdays already played, and
 * lets the user browse leagues 1 to 3 and matchdays 1 to 34. It starts on the user's league and
 * the last played matchday, reading pairings from leagueSchedule and goals from cupSchedule. The
 * user's match is drawn in the accent colour.
 */
package com.ixvanex;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class SpieltagLigaErgebnisseActivity extends AppCompatActivity {
    SeasonManager game = MainActivity.seasonManager;
    TextView textView;
    int league = 1;
    int matchday = 1;
    int turnCount = 0;

    // INIT

    private void loadSelection() {
        league = game.difficulty;
        // phase points to the next matchday to play, so the last played one is phase - 1, clamped
        // to 1 at season start.
        matchday = game.phase - 1;

        if (matchday < 1) {
            matchday = 1;
        }
        turnCount = game.roundIndex;
    }

    // ANZEIGEN

    private void showResults() {
        // TextViews
        textView = (TextView) findViewById(R.id.textViewLiga);
        String text = league + ". Liga";
        textView.setText(text);

        textView = (TextView) findViewById(R.id.textViewSpieltag);
        text = matchday + ". Spieltag";
        textView.setText(text);

        // Tabellenlayout anzeigen
        TableLayout layout = (TableLayout) findViewById(R.id.tableSpiele);
        // Rows of the previous selection are removed before the nine new ones are added.
        layout.removeAllViews();

        // Spielbegegnungen
        for (int match = 1; match <= 9; match++) {
            boolean userMatch = false;
            // The user's match is found by team number in either the home or the away slot.
            if (game.leagueSchedule[league][matchday][match][1] == game.userTeamIndex || game.leagueSchedule[league][matchday][match][2] == game.userTeamIndex) {
                userMatch = true;
            }

            TextView tv;

            // Zeile anbringen
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Heimteam
            tv = new TextView(this);
            tv.setText(game.teamNames[game.leagueSchedule[league][matchday][match][1]]);
            tv.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setTextColor(ContextCompat.getColor(this, R.color.colorText));

            // Farbe
            if (userMatch) {
                tv.setTextColor(ContextCompat.getColor(this, R.color.colorTextAccent));
            }

            tr.addView(tv);

            // Trennzeichen und Auswärtsteam
            tv = new TextView(this);
            // The separator is part of the away label, so each row has three cells: home, " -
            // away" and the result.
            tv.setText(" - " + game.teamNames[game.leagueSchedule[league][matchday][match][2]]);
            tv.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setTextColor(ContextCompat.getColor(this, R.color.colorText));

            // Farbe
            if (userMatch) {
                tv.setTextColor(ContextCompat.getColor(this, R.color.colorTextAccent));
            }

            tr.addView(tv);

            // Zeichen
            tv = new TextView(this);

            // Resultat von bis
            String line;
            // Matchdays before phase have results in cupSchedule; the others, including future
            // fixtures, show a dash instead of a score.
            if (matchday < game.phase) {
                line = "   " + game.cupSchedule[league][matchday][match][1] + " : " + game.cupSchedule[league][matchday][match][2];
            } else {
                line = "    - ";
            }

            tv.setText(line);
            tv.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setTextColor(ContextCompat.getColor(this, R.color.colorText));

            // Farbe
            if (userMatch) {
                tv.setTextColor(ContextCompat.getColor(this, R.color.colorTextAccent));
            }

            tr.addView(tv);
            layout.addView(tr);
        }
    }

    // BUTTONS

    public void buttonFertigOnClick(View v) {
        finish();
    }

    /**
     * The league and matchday buttons only redraw when the new value stays within 1 to 3 or 1 to
     * 34.
     */
    public void buttonLigaLinksOnClick(View v) {
        if (league > 1) {
            league--;
            showResults();
        }
    }

    public void buttonLigaRechtsOnClick(View v) {
        if (league < 3) {
            league++;
            showResults();
        }
    }

    public void buttonSpieltagLinksOnClick(View v) {
        if (matchday > 1) {
            matchday--;
            showResults();
        }
    }

    public void buttonSpieltagRechtsOnClick(View v) {
        if (matchday < 34) {
            matchday++;
            showResults();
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
        setContentView(R.layout.activity_spieltag_liga_ergebnisse);

        if (game == null) {
            finish();
        } else {
            setTitle(" Ergebnisse");

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_ergebnisse);
            }

            // The selection must be loaded before the first draw.
            loadSelection();
            showResults();
        }
    }
}
