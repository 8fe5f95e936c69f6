/*
 * Shows, for one league at a time, the 18 ranked entries of gameState.standings next to the
 * matching entry of gameState.ratingTable. onCreate starts at the league given by
 * gameState.difficulty and draws the table. The minus and plus buttons change leagueIndex and
 * redraw it from scratch. Nothing is written back to the game state.
 */
package com.ixvanex;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Shows one league's ranking from standings with five weighted scores, a total and a value from
 * ratingTable per rank, with the user's team highlighted.
 */
public class TVGeldActivity extends AppCompatActivity
{
    /**
     * Taken from MainActivity's static field when the activity is created; onCreate finishes at
     * once if it is null, before any drawing.
     */
    SeasonManager gameState = MainActivity.seasonManager;
    /**
     * onCreate overwrites this default with difficulty; the minus and plus buttons keep it within
     * 1 to 3.
     */
    int leagueIndex = 1;

    private void loadLeague()
    {
        leagueIndex = gameState.difficulty;
    }

    private void showRanking()
    {
        // Aktuelle Liga anzeigen
        TextView textViewLiga = (TextView)findViewById(R.id.textViewLiga);
        textViewLiga.setText(leagueIndex + ". Liga");

        // Tabelle zeichnen
        TableLayout tableLayout = (TableLayout)findViewById(R.id.tableTVRangliste);
        // Rows are rebuilt on every league change, so the old ones must be removed first.
        tableLayout.removeAllViews();
        // Ranks run 1 to 18, so index 0 of each league in standings and ratingTable is never
        // shown.
        for ( int rank = 1; rank <= 18; rank++ ) {
            int colorId = R.color.colorText;
            // Entry 0 of each standings row holds the team index; matching userTeamIndex switches
            // rank, name, total and value to the highlight color, while the five score columns
            // stay grey.
            if ( gameState.standings[leagueIndex][rank][0] == gameState.userTeamIndex )
                colorId = R.color.colorTabelleSelbst;

            // Zeile aufbauen
            TableRow row = new TableRow(this);
            row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

            // Platzierung
            TextView textViewPlatzierung = new TextView(this);
            textViewPlatzierung.setText(String.valueOf(rank) + ". ");
            textViewPlatzierung.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewPlatzierung.setTextColor(ContextCompat.getColor(this, colorId));
            textViewPlatzierung.setGravity(Gravity.END);
            row.addView(textViewPlatzierung);

            // Name des Vereins
            TextView textViewVerein = new TextView(this);
            int teamIndex = gameState.standings[leagueIndex][rank][0];
            textViewVerein.setText(gameState.teamNames[teamIndex] + "  ");
            textViewVerein.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewVerein.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewVerein);

            // Einzelpunktzahlen ausgeben
            for ( int i = 1; i <= 5; i++ ) {
                TextView textViewPunkte = new TextView(this);
                textViewPunkte.setText( String.valueOf(gameState.standings[leagueIndex][rank][i]*i) + "  ");
                textViewPunkte.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                textViewPunkte.setGravity(Gravity.END);
                textViewPunkte.setTextColor(ContextCompat.getColor(this, R.color.colorTextGrau));
                row.addView(textViewPunkte);
            }

            // Punkte
            TextView textViewPunkte = new TextView(this);
            // The total is read from entry 6 as stored; it is not summed from the five shown
            // scores here.
            textViewPunkte.setText("   " + gameState.standings[leagueIndex][rank][6] + "   ");
            textViewPunkte.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewPunkte.setGravity(Gravity.END);
            textViewPunkte.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewPunkte);

            TextView textGeld = new TextView(this);
            // Looked up by league and rank, not by team, so it belongs to the place rather than
            // the club.
            textGeld.setText(NumberFormatter.formatThousands(gameState.ratingTable[leagueIndex][rank]));
            textGeld.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textGeld.setGravity(Gravity.END);
            textGeld.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textGeld);

            // Zeile anfügen
            tableLayout.addView(row);
        }

    }

   public void buttonFertigOnClick(View view)
   {
       finish();
   }
    public void buttonTVGeldMinusOnClick(View view)
    {
        // The handlers never move leagueIndex below 1 or above 3; at either end a press does
        // nothing and nothing is redrawn.
        if ( leagueIndex > 1 ) {
            leagueIndex--;
            showRanking();
        }
    }

    public void buttonTVGeldPlusOnClick(View view)
    {
        if ( leagueIndex < 3) {
            leagueIndex++;
            showRanking();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvgeld);

        if ( gameState == null ) {
            finish();
        } else {
            setTitle(" TV Rangliste");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_tvgelder);
            }

            loadLeague();
            // loadLeague must come first so the initial table shows the difficulty league rather
            // than the default 1.
            showRanking();
        }
    }
}
