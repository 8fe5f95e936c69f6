/*
 * Lists the 18 teams of one league sorted by strength, with the average of their two strength
 * values and both values themselves. initStrengths creates the team records once and sets the
 * starting league. Each call of showStrengthTable recomputes the averages for the current league,
 * sorts them in descending order and rebuilds the table under a header row. The left and right
 * buttons change the league between 1 and 3 and redraw. Team membership comes from
 * gameState.standings, the values from gameState.teamStrength.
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

import java.util.Arrays;
import java.util.Comparator;

public class TabelleLigaStaerkeActivity extends AppCompatActivity
{
    /**
     * Read from MainActivity's static field at construction; onCreate finishes the activity if it
     * is null.
     */
    SeasonManager gameState = MainActivity.seasonManager;
    TextView leagueLabel;
    int leagueIndex = 1;
    /**
     * Pairs a team index with its computed strength so that sorting moves both together.
     */
    class TeamStrength {
        int teamId;            // Index in der globalen Teamliste
        double strength;
    }
    /**
     * Slot 0 holds the sort placeholder, slots 1 to 18 the teams; those 18 records are created by
     * initStrengths, so computeStrengths must not run before it.
     */
    TeamStrength teamStrengths[] = new TeamStrength[19];

    private void computeStrengths()
    {
        // Die Stärke aller Teams einer Liga ermitteln
        for ( int i = 1; i <= 18; i++ ) {
            // Teams are taken in standings order for the current league; strength is the mean of
            // teamStrength entries 1 and 2, e.g. 70 and 75 give 72.5.
            teamStrengths[i].teamId = gameState.standings[leagueIndex][i][0];
            teamStrengths[i].strength = (gameState.teamStrength[teamStrengths[i].teamId][1] +
                                         gameState.teamStrength[teamStrengths[i].teamId][2]) / 2.0 ;
        }
        // Slot 0 gets a fresh record on each call. With strength 100 and the stable sort used for
        // object arrays, it stays first as long as no team's average exceeds 100, which leaves the
        // teams in slots 1 to 18.
        teamStrengths[0] = new TeamStrength();
        teamStrengths[0].strength = 100;    // Platzhalter, der beim Sortieren auf Index 0 landet

        // Die Teams nach Stärke absteigend sortieren,
        Arrays.sort(teamStrengths, new Comparator(){
            public int compareStrength(TeamStrength ts1, TeamStrength ts2) {
                return ts1.strength > ts2.strength ? -1 :
                       ts1.strength < ts2.strength ? 1  : 0 ;
            }
            @Override
            public int compare(Object a, Object b) {
                return compareStrength((TeamStrength) a, (TeamStrength) b);
            }
        });
    }

    private void showStrengthTable()
    {
        // Werte aller Teams berechnen
        computeStrengths();

        // Aktuelle Liga anzeigen
        leagueLabel = (TextView)findViewById(R.id.textViewLiga);
        leagueLabel.setText(leagueIndex + ". Liga");

        // Tabelle zeichnen
        TableLayout tableLayoutTabelle = (TableLayout)findViewById(R.id.tableTabelle);
        // Cleared so a league change replaces the rows rather than appending to them.
        tableLayoutTabelle.removeAllViews();

        // Tabellenkopf zeichnen
        TableRow headerRow = new TableRow(this);
        headerRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        TextView textViewTeam = new TextView(this);
        textViewTeam.setText("Verein");
        textViewTeam.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        textViewTeam.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        textViewTeam.setGravity(Gravity.CENTER);
        headerRow.addView(textViewTeam);
        TextView textViewStaerke = new TextView(this);
        textViewStaerke.setText("   Stärke");
        textViewStaerke.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        textViewStaerke.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        textViewStaerke.setGravity(Gravity.CENTER);
        headerRow.addView(textViewStaerke);
        TextView textViewOffensive = new TextView(this);
        textViewOffensive.setText("       Off");
        textViewOffensive.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        textViewOffensive.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        textViewOffensive.setGravity(Gravity.CENTER);
        headerRow.addView(textViewOffensive);
        TextView textViewDefensive = new TextView(this);
        textViewDefensive.setText("  Def");
        textViewDefensive.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        textViewDefensive.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        textViewDefensive.setGravity(Gravity.CENTER);
        headerRow.addView(textViewDefensive);
        // Header row with green background and four centered titles; the leading blanks in the
        // titles serve as spacing.
        headerRow.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
        tableLayoutTabelle.addView(headerRow);

        // die Zeilen der Vereine zeichnen
        for ( int rank = 1; rank <= 18; rank++ ) {
            // Rows follow the sorted order, so rank here is the strength rank, not the league
            // place.
            int teamIndex = teamStrengths[rank].teamId;
            int colorId = R.color.colorText;
            if ( teamIndex == gameState.userTeamIndex )
                colorId = R.color.colorTabelleSelbst;

            // Zeile aufbauen
            TableRow row = new TableRow(this);
            row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                                                             TableLayout.LayoutParams.WRAP_CONTENT));

            // Name des Vereins
            TextView textViewVerein = new TextView(this);
            textViewVerein.setText(gameState.teamNames[teamStrengths[rank].teamId]);
            textViewVerein.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewVerein.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewVerein);

            TextView textViewStaerke2 = new TextView(this);
            // Math.round rounds halves up, so an average of 72.5 shows as 73.
            textViewStaerke2.setText( "   " + String.valueOf( Math.round(teamStrengths[rank].strength) ) );
            textViewStaerke2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewStaerke2.setGravity(Gravity.END);
            textViewStaerke2.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewStaerke2);

            TextView textViewOffensive2 = new TextView(this);
            // Offensive and defensive values are read again from teamStrength by team index, not
            // from the record.
            textViewOffensive2.setText( String.valueOf( Math.round(gameState.teamStrength[teamIndex][1]) ) );
            textViewOffensive2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewOffensive2.setGravity(Gravity.END);
            textViewOffensive2.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewOffensive2);

            TextView textViewDefensive2 = new TextView(this);
            textViewDefensive2.setText( String.valueOf( Math.round(gameState.teamStrength[teamIndex][2]) ) );
            textViewDefensive2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewDefensive2.setGravity(Gravity.END);
            textViewDefensive2.setTextColor(ContextCompat.getColor(this, colorId));
            row.addView(textViewDefensive2);

            // Zeile anfügen
            tableLayoutTabelle.addView(row);
        }
    }

    private void initStrengths()
    {
        // The records for slots 1 to 18 are created once here and reused by every later
        // computeStrengths call.
        leagueIndex = gameState.difficulty;
        for ( int i=1; i <= 18; i++ )
            teamStrengths[i] = new TeamStrength();
    }

   public void buttonTFertigOnClick(View view)
   {
       finish();
   }

    public void buttonTabelleLigaLinksOnClick(View view)
    {
        if ( leagueIndex > 1 ) {
            leagueIndex--;
            showStrengthTable();
        }
    }

    public void buttonTabelleLigaRechtsOnClick(View view)
    {
        if ( leagueIndex < 3) {
            leagueIndex++;
            showStrengthTable();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabelle_liga_staerke);

        if ( gameState == null ) {
            finish();
        } else {
            setTitle(" Teamstärken");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_teamstaerken);
            }

            // initStrengths must precede showStrengthTable, since computeStrengths writes into the
            // records it creates.
            initStrengths();
            showStrengthTable();
        }
    }
}
