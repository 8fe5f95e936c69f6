/*
 * Lets the player plan a stadium enlargement or reduction in steps of 1000 seats, shows its cost
 * and duration, and commits it to the shared SeasonManager after a confirmation dialog. onCreate
 * resets the plan with resetBuildState and then calls refreshView. refreshView derives cost and
 * duration from buildDelta and redraws every field. The plus and minus handlers change buildDelta
 * and call refreshView again. While gameState.stadiumBuildWeeks is above zero a build is running,
 * so refreshView disables the planning buttons and shows the pending change instead of a new plan.
 * The screen also lists the entries of gameState.transactions as a table.
 */
package com.ixvanex;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class StadionActivity extends AppCompatActivity
{
    /**
     * Read from MainActivity's static field when the activity object is built; it can be null,
     * which onCreate checks before any other method touches it.
     */
    SeasonManager gameState = MainActivity.seasonManager;
    /**
     * Changed only in steps of UNIT_SIZE by the plus and minus handlers, or overwritten with
     * gameState.pendingCapacity while a build runs; positive enlarges, negative reduces.
     */
    int buildDelta;         // geplante Abweichung der Stadiongröße
    int buildCost;          // Kosten für Bau/Rückbau des Stadions
    int buildDuration;      // Dauer des Bau/Rückbaus des Stadions

    private void resetBuildState()
    {
        // Daten erfassen für Bau/Rückbau des Stadions
        buildDelta = 0;
        buildCost = 0;
        // Duration starts from any running build, so refreshView shows its remaining match days;
        // cost starts at zero.
        buildDuration = gameState.stadiumBuildWeeks;
        targetCapacity = gameState.stadiumCapacity + gameState.pendingCapacity;
    }

    int targetCapacity;

    private void refreshView()
    {
        // geplante Stadiengrößenanpassung
        if ( gameState.stadiumBuildWeeks > 0 ) {
            ((ImageButton) findViewById(R.id.buttonStadionMinus)).setEnabled(false);
            ((ImageButton) findViewById(R.id.buttonStadionPlus)).setEnabled(false);
            ((Button) findViewById(R.id.buttonAuftrag)).setEnabled(false);
            buildDuration = gameState.stadiumBuildWeeks;
            buildDelta = gameState.pendingCapacity;
        } else if ( buildDelta < 0 ) {
            // A reduction costs 100 per seat and takes one match day per 1000 seats, e.g.
            // buildDelta -2000 gives a duration of 2 and a cost of 200,000.
            buildDuration = -buildDelta / 1000;
            buildCost = buildDelta * (-100);
        } else if ( buildDelta == 0 ) {
            buildDuration = 0;
            buildCost = 0;
        } else {
            // The duration is the logarithm to base COST_FACTOR of three times the added
            // thousands, truncated: +1000 gives log(3)/log(1.2) ≈ 6.03, so 6, and +3000 gives
            // log(9)/log(1.2) ≈ 12.05, so 12. Since buildDelta is at least 1000 here, the result
            // is at least 6.
            buildDuration = (int) (Math.log( 3*buildDelta/1000 ) / Math.log( COST_FACTOR ));
            // Both capacities are divided in int arithmetic, so they count whole thousands.
            // n(n+1)/2 minus c(c-1)/2 equals c + (c+1) + … + n, so each thousand block from the
            // current to the new size costs its number times COST_1000; 20,000 to 23,000 gives 276
            // - 190 = 86, so 8,600,000.
            double newSizeTriangle = (gameState.stadiumCapacity + buildDelta) / 1000;
            newSizeTriangle = newSizeTriangle * (newSizeTriangle+1) / 2;
            double currentSizeTriangle = gameState.stadiumCapacity / 1000;
            currentSizeTriangle = currentSizeTriangle * (currentSizeTriangle-1) / 2;
            buildCost = (int)((newSizeTriangle - currentSizeTriangle)*COST_1000);
        }

        // Geld
        TextView textViewGeld = (TextView) findViewById(R.id.textViewGeld);
        String text = NumberFormatter.formatThousands(gameState.cash) + " €";
        // Cash below -1,000,000 is shown in the strongest warning color, any other negative amount
        // in the normal red.
        if ( gameState.cash < -1_000_000 )
            textViewGeld.setTextColor(ContextCompat.getColor(this, R.color.colorFinanzenSehrRot));
        else if ( gameState.cash < 0 ) {
            textViewGeld.setTextColor(ContextCompat.getColor(this, R.color.colorFinanzenRot));
        } else {
            textViewGeld.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        }
        textViewGeld.setText(text);

        // Stadiongrösse
        ((TextView) findViewById(R.id.textViewStadiongroesse)).setText(NumberFormatter.formatThousands(gameState.stadiumCapacity));

        // Stadiongrösse nach Bau
        String newStadiumCapacityText =
                gameState.pendingCapacity > 0 ?
                NumberFormatter.formatThousands(gameState.stadiumCapacity + gameState.pendingCapacity) :
                NumberFormatter.formatThousands(gameState.stadiumCapacity + buildDelta);
        ((TextView) findViewById(R.id.textViewStadiongroesseNachBau)).setText(newStadiumCapacityText);

        // Baukosten
        String buildCostText = NumberFormatter.formatThousands(buildCost) + " €";
        String buildDurationText = buildDuration + " Spieltage";
        ((TextView) findViewById(R.id.textViewBaukosten)).setText(buildCostText);
        ((TextView) findViewById(R.id.textViewBaudauer)).setText(buildDurationText);

        // Baugröße
        ((TextView) findViewById(R.id.textViewBaugroesse)).setText((buildDelta > 0 ? "+ " : "") + NumberFormatter.formatThousands(buildDelta));

        // Transaktionen von Zuschauergeldern anzeigen
        showSpectators();
    }

    // Transaktionen von Zuschauergeldern anzeigen
    private void showSpectators()
    {
        // Tabelle löschen
        TableLayout tableLayoutZuschauer = (TableLayout) findViewById(R.id.tableLayoutZuschauer);
        // refreshView runs after every button press, so without clearing the rows would be
        // appended again each time.
        tableLayoutZuschauer.removeAllViews();

        // One row per entry of gameState.transactions in list order: playerName, buyingClub, fee
        // in thousands format, and contractYears followed by " %". An empty list leaves the table
        // empty.
        for ( int i = 0; i < gameState.transactions.size(); i++ ) {
            // Zeile aufbauen
            TableRow row = new TableRow(this);
            row.setLayoutParams(new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

            // Bezeichnung
            TextView textViewBezeichnung = new TextView(this);
            textViewBezeichnung.setText(gameState.transactions.get(i).playerName + "     ");
            textViewBezeichnung.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewBezeichnung.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            row.addView(textViewBezeichnung);

            // Beschreibung
            TextView textViewTeam = new TextView(this);
            textViewTeam.setText(gameState.transactions.get(i).buyingClub + "     ");
            textViewTeam.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewTeam.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            row.addView(textViewTeam);

            // Zuschauerzahl
            TextView textViewZuschauer = new TextView(this);
            textViewZuschauer.setText(NumberFormatter.formatThousands(gameState.transactions.get(i).fee) + "     ");
            textViewZuschauer.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewZuschauer.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            textViewZuschauer.setGravity(Gravity.END);
            row.addView(textViewZuschauer);

            // Auslastung in Prozent
            TextView textViewAuslastung = new TextView(this);
            // The value 100 is shown as "ausv." in bold instead of "100 %".
            String auslastung =
                    gameState.transactions.get(i).contractYears == 100 ? "ausv." :
                            (gameState.transactions.get(i).contractYears + " %");
            textViewAuslastung.setText(auslastung);
            textViewAuslastung.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textViewAuslastung.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            textViewAuslastung.setGravity(Gravity.END);
            if (gameState.transactions.get(i).contractYears == 100) textViewAuslastung.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(textViewAuslastung);

            // Zeile anfügen
            tableLayoutZuschauer.addView(row);
        }
    }

    // Stadionausbau beauftragen
    private void applyBuild()
    {
        // Stadion ausbauen
        gameState.cash -= buildCost;
        gameState.wageCosts += buildCost;
        gameState.pendingCapacity = buildDelta;
        gameState.stadiumBuildWeeks = buildDuration;
        Toast.makeText(this, buildDelta > 0 ? "Stadion wird ausgebaut" : "Stadion wird zurückgebaut", Toast.LENGTH_LONG).show();
    }

    public void buttonAuftragOnClick(View view)
    {
        // The cash check happens before the dialog and is not repeated when JA is pressed. With
        // buildDelta 0 nothing happens and no message appears.
        if ( buildCost <= gameState.cash || buildDelta == 0 ) {
            if ( buildDelta != 0 ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(buildDelta > 0 ? "Stadion ausbauen?" : "Stadion zurückbauen?");
                builder.setPositiveButton("JA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // applyBuild must run before refreshView so the redraw sees the new
                        // stadiumBuildWeeks and pendingCapacity.
                        applyBuild();
                        refreshView();
                    }
                });
                builder.setNegativeButton("NEIN", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        } else {
            Toast.makeText(this, "Das Geld reicht nicht für den Auftrag.", Toast.LENGTH_LONG).show();
        }
    }

    public void buttonStFertigOnClick(View view)
    {
        finish();
    }

    /**
     * Step of each plus or minus press.
     */
    private static final int UNIT_SIZE = 1000;
    /**
     * COST_FACTOR is the logarithm base of the enlargement duration, COST_1000 the multiplier per
     * thousand-seat block in the enlargement cost.
     */
    private static final double COST_FACTOR = 1.2;
    private static final int COST_1000 = 100_000;
    private static final int MIN_CAPACITY = 8000;
    private static final int MAX_CAPACITY = 99000;
    /**
     * Minus is allowed while the planned total is above MIN_CAPACITY and plus while it is below
     * MAX_CAPACITY, so from a multiple of 1000 the total stops exactly at 8000 or 99000.
     */
    public void buttonStadionMinusOnClick(View view) {
        if ( MIN_CAPACITY < gameState.stadiumCapacity + buildDelta ) {
            buildDelta -= UNIT_SIZE;
            refreshView();
        }
    }
    public void buttonStadionPlusOnClick(View view) {
        if ( buildDelta + gameState.stadiumCapacity < MAX_CAPACITY ) {
            buildDelta += UNIT_SIZE;
            refreshView();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stadion);

        if (gameState == null) {
            finish();
        } else {
            setTitle(" Stadion");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_stadion);
            }

            // resetBuildState must come first, since refreshView reads buildDelta and
            // buildDuration.
            resetBuildState();
            refreshView();
        }
    }

}
