/*
 * Draws the league table of one of three leagues from gameState.squadIndex, one row per place with
 * team name, wins, draws, losses, goals, goal difference and points, highlighting the user's team.
 * onCreate starts at the league from gameState.difficulty. The left and right buttons move between
 * leagues 1 and 3 and rebuild the whole table. Thin lines are inserted below certain places, which
 * differ between league 1 and the other two. The activity only reads the game state.
 */
package com.ixvanex;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * League table for leagues 1 to 3, with 18 rows from squadIndex and separator lines after certain
 * places.
 */
public class TabelleLigaActivity extends AppCompatActivity
{
    /**
     * Read from MainActivity's static field at construction; onCreate ends the activity if it is
     * null before any table is drawn.
     */
    SeasonManager gameState = MainActivity.seasonManager;
    /**
     * Looked up again on every showTable call, so it holds a view only after the first draw.
     */
    TextView leagueLabel;
    /**
     * onCreate overwrites this with difficulty; the arrow buttons keep it within 1 to 3.
     */
    int leagueIndex = 1;

    private void loadLeague()
    {
        // The difficulty value becomes the starting league, so it must lie within the leagues
        // squadIndex holds.
        leagueIndex = gameState.difficulty;
    }

    private void showTable()
    {
        // Aktuelle Liga anzeigen
        leagueLabel = (TextView)findViewById(R.id.textViewLiga);
        leagueLabel.setText(leagueIndex + ". Liga");

        // Tabelle zeichnen
        TableLayout tableLayoutTabelle = (TableLayout)findViewById(R.id.tableTabelle);
        // Needed because each arrow press redraws into the same layout.
        tableLayoutTabelle.removeAllViews();
        // Places run 1 to 18; index 0 of each league in squadIndex is never shown.
        for ( int place = 1; place <= 18; place++ )
        {
            int colorId = R.color.colorText;
            // Layout of squadIndex per place: 0 team index, 1 wins, 2 draws, 3 losses, 4 and 5 the
            // goals on either side of the colon, 6 difference, 7 points.
            if ( gameState.squadIndex[leagueIndex][place][0] == gameState.userTeamIndex )
                colorId = R.color.colorTabelleSelbst;

            // League 1 gets lines after places 4, 6 and 15, leagues 2 and 3 after places 3 and 15;
            // for place 15 the middle clause alone decides, whatever the league.
            boolean darkline =
                (leagueIndex >= 2 && place == 3) ||
                (place == 15 ) ||
                (leagueIndex == 1 && (place == 4 || place == 6) );

            // Zeile aufbauen
            TableRow row = new TableRow(this);
            row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

            // Platzierung
            TextView textViewPlatzierung = new TextView(this);
            textViewPlatzierung.setText(String.valueOf(place) + ". ");
            textViewPlatzierung.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewPlatzierung.setTextColor(ContextCompat.getColor(this, colorId));
            textViewPlatzierung.setGravity(Gravity.END);
            row.addView(textViewPlatzierung);

            // Name des Vereins
            TextView textViewVerein = new TextView(this);
            int teamIndex = gameState.squadIndex[leagueIndex][place][0];
            textViewVerein.setText(gameState.teamNames[teamIndex] + "  ");
            textViewVerein.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewVerein.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewVerein);

            // Anzahl Gewonnen
            TextView textViewGewonnen = new TextView(this);
            textViewGewonnen.setText( String.valueOf(gameState.squadIndex[leagueIndex][place][1]) + "  " );
            textViewGewonnen.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewGewonnen.setGravity(Gravity.END);
            textViewGewonnen.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewGewonnen);

            // Anzahl Unentschieden
            TextView textViewUnentschieden = new TextView(this);
            textViewUnentschieden.setText( String.valueOf(gameState.squadIndex[leagueIndex][place][2]) + "  ");
            textViewUnentschieden.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewUnentschieden.setGravity(Gravity.END);
            textViewUnentschieden.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewUnentschieden);

            // Anzahl Verloren
            TextView textViewVerloren = new TextView(this);
            // The trailing blanks act as column spacing; this column and the second goal column
            // use wider gaps to separate the groups.
            textViewVerloren.setText( String.valueOf(gameState.squadIndex[leagueIndex][place][3]) + "     ");
            textViewVerloren.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewVerloren.setGravity(Gravity.END);
            textViewVerloren.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewVerloren);

            // Tore links vom Doppelpunkt
            TextView textViewTore = new TextView(this);
            // Goals are split into two right-aligned cells around a separate ":" cell so both
            // numbers line up by column, e.g. 34 : 21.
            textViewTore.setText( String.valueOf(gameState.squadIndex[leagueIndex][place][4]) );
            textViewTore.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewTore.setGravity(Gravity.END);
            textViewTore.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewTore);

            TextView textViewDoppelpunkt = new TextView(this);
            textViewDoppelpunkt.setText(":");
            textViewDoppelpunkt.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewDoppelpunkt.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewDoppelpunkt);

            // Tore rechts vom Doppelpunkt
            TextView textViewGegentore = new TextView(this);
            textViewGegentore.setText( String.valueOf(gameState.squadIndex[leagueIndex][place][5]) + "     ");
            textViewGegentore.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewGegentore.setGravity(Gravity.END);
            textViewGegentore.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewGegentore);

            // Tordifferenz
            TextView textViewDifferenz = new TextView(this);
            String sign = "";
            // Only positive differences get a "+"; negatives already carry their minus from
            // String.valueOf and zero shows as plain 0.
            if ( gameState.squadIndex[leagueIndex][place][6] > 0 ) sign = "+";
            textViewDifferenz.setText(sign + String.valueOf(gameState.squadIndex[leagueIndex][place][6])+"     ");
            textViewDifferenz.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewDifferenz.setGravity(Gravity.END);
            textViewDifferenz.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewDifferenz);

            // Punkte
            TextView textViewPunkte = new TextView(this);
            textViewPunkte.setText( String.valueOf(gameState.squadIndex[leagueIndex][place][7]) );
            textViewPunkte.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewPunkte.setGravity(Gravity.END);
            // Points are the only bold column.
            textViewPunkte.setTypeface(Typeface.DEFAULT_BOLD);
            textViewPunkte.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewPunkte);

            // Zeile anfügen
            tableLayoutTabelle.addView(row);
            // Trennlinie nach bestimmten Plätzen ergänzen
            if ( darkline ) {
                // Added straight to the table after the row, full width and 2 pixels high in the
                // text color.
                View separator = new View(this);
                separator.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 2));
                separator.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
                tableLayoutTabelle.addView(separator);
            }
        }
    }

   public void buttonTFertigOnClick(View view)
   {
       finish();
   }

    public void buttonTabelleLigaLinksOnClick(View view)
    {
        // The left arrow stops at league 1 and the right arrow at league 3; at either end a press
        // does nothing and the table is not redrawn.
        if ( leagueIndex > 1 ) {
            leagueIndex--;
            showTable();
        }
    }

    public void buttonTabelleLigaRechtsOnClick(View view)
    {
        if ( leagueIndex < 3) {
            leagueIndex++;
            showTable();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabelle_liga);

        if ( gameState == null ) {
            finish();
        } else {
            setTitle(" Tabelle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_tabelle);
            }

            // loadLeague sets leagueIndex before showTable reads it.
            loadLeague();
            showTable();
        }
    }
}
