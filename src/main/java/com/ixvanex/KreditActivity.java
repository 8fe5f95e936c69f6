/*
 * Lets the player of the running season choose a loan amount and a term of 1 to 9 years, shows the
 * interest rate that request would cost, and books the loan into the shared SeasonManager. Every
 * input button changes loanAmount or loanYears and then calls refreshDisplay. refreshDisplay
 * recomputes interestRate, redraws cash, the request and the table of open loans, and enables the
 * take button only while isLoanLimitReached is false. Taking a loan goes through a JA/NEIN dialog
 * to takeLoan, which appends a SeasonRecord to game.loans, adds the amount to game.cash and resets
 * the inputs.
 */
package com.ixvanex;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class KreditActivity extends AppCompatActivity {
    /**
     * Read once when the activity object is built. onCreate closes the screen at once when it is
     * null, so the other methods assume it is set.
     */
    SeasonManager game = MainActivity.seasonManager; // Instanz bestehendes Spiel laden

    /**
     * Requested amount in euros. The buttons move it in steps of 100,000 and 1,000,000, and the
     * minus buttons never let it drop below 0.
     */
    int loanAmount;  // Kreditbetrag
    /**
     * Requested term in years, held between 1 and 9 by the two term buttons.
     */
    int loanYears;  // Kreditjahre
    /**
     * Rate in percent for the current request, last set by refreshDisplay. takeLoan stores this
     * value in the new loan, so the booked rate matches the one on screen.
     */
    double interestRate;  // Zinssatz

    /**
     * When the term is already 1 it drops to 0 and is put back to 1. The refresh is skipped in
     * that case because nothing visible changed.
     */
    public void buttonKreditJahreMinusOnClick (View v) {
        loanYears --;
        if (loanYears < 1) {
            loanYears = 1;
        }
        else {
            refreshDisplay();
        }
    }
    /**
     * Caps the term at 9 years. Unlike the minus button, it always refreshes, even when the cap
     * undoes the step.
     */
    public void buttonKreditJahrePlusOnClick (View v) {
        loanYears ++;
        if (loanYears > 9) {
            loanYears = 9;
        }
        refreshDisplay();
    }
    public void buttonKreditMinusMinusOnClick (View v) {
        // A step below zero is clamped to 0, so 500,000 minus one million gives a request of 0,
        // not a negative one.
        loanAmount = loanAmount - 1000000;
        if (loanAmount < 0) {
            loanAmount = 0;
        }
        refreshDisplay();
    }
    public void buttonKreditMinusOnClick (View v) {
        loanAmount = loanAmount - 100000;
        if (loanAmount < 0) {
            loanAmount = 0;
        }
        refreshDisplay();
    }
    /**
     * Only a positive request opens the confirmation. takeLoan runs from the dialog's JA button,
     * so a loan is booked only after the player agrees.
     */
    public void buttonKreditNehmenOnClick (View v) {
        if (loanAmount > 0) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Diesen Kredit beanspruchen?");

            alertDialogBuilder.setPositiveButton("JA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // takeLoan has already reset the inputs and redrawn the screen by the time the
                    // toast appears.
                    takeLoan();
                    Toast.makeText(KreditActivity.this, "Kredit aufgenommen", Toast.LENGTH_LONG).show();
                }
            });

            alertDialogBuilder.setNegativeButton("NEIN", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            alertDialogBuilder.create().show();

        }
        else {
            // Toast, da noch kein Darlehenssumme eingegeben wurde
            Toast.makeText(this, "Noch kein Kreditbetrag angegeben", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * There is no upper bound here. A request above the limit just leaves the take button disabled
     * after refreshDisplay.
     */
    public void buttonKreditPlusOnClick (View v) {
        loanAmount = loanAmount + 100000;
        refreshDisplay();
    }
    public void buttonKreditPlusPlusOnClick (View v) {
        loanAmount = loanAmount + 1000000;
        refreshDisplay();
    }
    public void buttonKFertigOnClick (View v) {
        finish();
    }

    public void onBackPressed() {
        finish(); // Zurück-Button geht ins Menü
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kredit);

        if (game == null) {
            finish(); // ohne Spiel ins Menu abspringen
        }
        else {
            setTitle(" Kredite");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_kredite); // Icon setzen
            }

            // Initialisierungen

            resetLoanInputs();
            // resetLoanInputs ran just before, so the first refresh quotes a 1-year request of
            // zero euros, and calculateInterestRate gets a valid term.
            refreshDisplay();

        }
    } // OnCreate

    /**
     * Starts from 5 % and adds a risk share. The premium is the overdraft in millions plus every
     * open loan amount in millions, and it counts twice; the request in millions counts once.
     * Their sum is divided by a capacity in millions: the rating at the user's table position plus
     * loanLimits[difficulty][1] times trainingCostTable[difficulty] times 17. The result is then
     * scaled by 1 - years/25 and cut to one decimal. Example: no debts, a request of 1,000,000,
     * capacity 10 million and 1 year give 5 + 0.1 * 0.96 = 5.096, shown as 5.0; at 9 years the
     * factor is 0.64.
     */
    private double calculateInterestRate () {

        double premium = 0;  // Aufschlagsfaktor

        // Überzieher wird höher belastet
        if (game.cash < 0) {
            // Negating the negative cash turns the overdraft into a positive premium. For example,
            // cash of -2,000,000 adds 2.0, which the formula then doubles.
            premium = (-game.cash / 1000000.0);
        }

        // Kredite werden teurer
        if (game.loans.size() > 0) {
            for (int k = 0;k < game.loans.size();k++) {
                premium = premium + (game.loans.get(k).goals / 1000000.0);
            }
        }

        double request = loanAmount / 1000000.0;  // Kreditantrag
        double duration = loanYears;  // Kredit-Laufzeit 1-9 Jahre

        // Tabellenposition ermitteln (Userteam)
        int positionIndex;
        // Walks standings from index 1 until the row's first column equals userTeamIndex. The loop
        // has no upper bound, so it relies on the user team being in that table.
        for (positionIndex = 1;game.userTeamIndex != game.standings[game.difficulty][positionIndex][0];positionIndex ++) {
        }

        // Formel Zinssatz in %
        double rate = (5 +
                ((premium * 2 + request) /
                        ((game.ratingTable[game.difficulty][positionIndex] +
                                ((double)game.loanLimits[game.difficulty][1] *
                                        game.trainingCostTable[game.difficulty] *
                                        17)) / 1000000.0) *
                 (1 - duration / 25)));

        // auf eine Nachkommastelle abschneiden
        rate = (int)(rate * 10) / 10.0;

        return rate;
    } // Ende calculateInterestRate()

    /**
     * Starts with limitReached = true and clears it only when the request plus all open loan
     * amounts stays within three times a capacity. That capacity is built like the one in
     * calculateInterestRate, but with loanLimits[difficulty][2] and in plain euros. Example: a
     * capacity of 10,000,000 allows 30,000,000 in total, so with 25,000,000 open a 5,000,000
     * request passes and 5,100,000 does not.
     */
    private boolean isLoanLimitReached () {

        boolean limitReached = true;  // Darlehens-Begrenzung erreicht

        int loanSum = 0;  // Summe aller laufenden Darlehen

        // Darlehen addieren
        if (game.loans.size() > 0) {
            for (int k = 0;k < game.loans.size();k++) {
                loanSum = loanSum + game.loans.get(k).goals;
            }
        }

        // Tabellenposition ermitteln (Userteam)
        int positionIndex;
        // Same position lookup as in calculateInterestRate, with the same reliance on the user
        // team appearing in standings.
        for (positionIndex = 1;game.userTeamIndex != game.standings[game.difficulty][positionIndex][0];positionIndex ++) {
        }

        if ((double) loanAmount + loanSum <= (game.ratingTable[game.difficulty][positionIndex] +
                (game.loanLimits[game.difficulty][2] * game.trainingCostTable[game.difficulty] * 17)) * 3) {
            limitReached = false;
        }

        return limitReached;
    } // Ende isLoanLimitReached()

    private void resetLoanInputs () {
        loanAmount = 0;
        loanYears = 1;
        interestRate = 0;
    }

    /**
     * Turns the current inputs into a SeasonRecord whose fields are reused: games holds the term
     * in matchdays, goals the amount and rating the rate. Each year counts as positionCodes.length
     * - 1 matchdays, so 2 years with 19 codes give 36.
     */
    private void takeLoan () {
        SeasonRecord loanTemp = new SeasonRecord();

        // Spiele = Laufzeit in Spieltagen
        loanTemp.games = loanYears * (game.positionCodes.length -1);
        // Tor = Kreditbetrag
        loanTemp.goals = loanAmount;
        // Bewertung = Zinssatz
        loanTemp.rating = interestRate;
        game.loans.add(loanTemp);

        // The loan money goes straight into cash, so an existing overdraft shrinks and the
        // overdraft part of the next quote drops with it.
        game.cash = game.cash + loanAmount;

        // Resetting before the refresh makes the next quote start from a zero request. The new
        // loan now counts in both the premium and the limit sum.
        resetLoanInputs();
        refreshDisplay();
    } // Ende takeLoan()

    /**
     * Recomputes interestRate first, so the rate label and any later takeLoan use the same value.
     * It then redraws all labels, the button state and the loan table from game and the inputs.
     */
    private void refreshDisplay () {

        interestRate = calculateInterestRate();  // aktuellen Zinssatz berechnen

        /// Geld und Überzieher-Zinssatz ///
        TextView txtTemp = (TextView) findViewById(R.id.textViewGeld);
        String cashString = NumberFormatter.formatThousands(game.cash) + " \u20AC";
        // Cash below -1,000,000 is shown very red, any other negative cash red, and zero or more
        // in the normal text colour. The " (10%)" suffix is added for any negative cash.
        if (game.cash < -1000000) {
            txtTemp.setTextColor(ContextCompat.getColor(this, R.color.colorFinanzenSehrRot));
        }
        else if (game.cash < 0) {
            txtTemp.setTextColor(ContextCompat.getColor(this, R.color.colorFinanzenRot));
        }
        else {
            txtTemp.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        }
        if (game.cash < 0) {
            cashString = cashString + " (10%)";
        }
        txtTemp.setText(cashString);

        /// Kreditdaten ///
        // Zinssatz
        txtTemp = (TextView) findViewById(R.id.textViewZinssatz);
        txtTemp.setText(interestRate + " %");
        // Darlehen
        txtTemp = (TextView) findViewById(R.id.textViewKreditMenge);
        txtTemp.setText(NumberFormatter.formatThousands(loanAmount) + " \u20AC");
        // Jahre
        txtTemp = (TextView) findViewById(R.id.textViewKreditJahre);
        txtTemp.setText(loanYears + " Jahr(e)");

        // Kreditbesorgung gesperrt bei Kreditlimit
        if (isLoanLimitReached()) {
            ((Button) findViewById(R.id.buttonKreditNehmen)).setEnabled(false);
        }
        else {
            ((Button) findViewById(R.id.buttonKreditNehmen)).setEnabled(true);
        }

        // Kreditliste
        TableLayout loanTable = (TableLayout) findViewById(R.id.tableKreditliste);
        // bisherige Zeilen entfernen
        loanTable.removeAllViews();

        // The loan table was emptied just before, so repeated refreshes never duplicate rows. The
        // yearly total is cut to whole euros after each loan is added to it.
        int loanSumTotal = 0;  // alle Darlehen
        int yearlyTotal = 0;  // gesamte Zinsen pro Jahr
        // Kredite auslesen
        for (int loanIndex = 0;loanIndex < game.loans.size();loanIndex ++) {
            // neue TableRow
            TableRow tRow = new TableRow(this);
            tRow.setLayoutParams(new TableLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));

            // Darlehensbetrag
            txtTemp = new TextView(this);
            txtTemp.setText(NumberFormatter.formatThousands(game.loans.get(loanIndex).goals) + " \u20AC    ");
            txtTemp.setLayoutParams(new TableRow.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            txtTemp.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            // nach rechts ausgerichtet
            txtTemp.setGravity(Gravity.END);
            tRow.addView(txtTemp);

            loanSumTotal = loanSumTotal + game.loans.get(loanIndex).goals;

            // Zinssatz
            txtTemp = new TextView(this);
            txtTemp.setText(game.loans.get(loanIndex).rating + " %    ");
            txtTemp.setLayoutParams(new TableRow.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            txtTemp.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            // nach rechts ausgerichtet
            txtTemp.setGravity(Gravity.END);
            tRow.addView(txtTemp);

            // Zinsbetrag pro Jahr
            txtTemp = new TextView(this);

            // Yearly interest is the amount times the rate over 100, cut to whole euros. For
            // example, 1,000,000 at 5.5 % shows 55,000 €/J.
            txtTemp.setText(NumberFormatter.formatThousands(
                    (int)(game.loans.get(loanIndex).goals * game.loans.get(loanIndex).rating / 100)) +
                    " \u20AC/J    ");
            txtTemp.setLayoutParams(new TableRow.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            txtTemp.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            // nach rechts ausgerichtet
            txtTemp.setGravity(Gravity.END);
            tRow.addView(txtTemp);

            // Jahre Gesamt-Zinsen
            yearlyTotal = (int)(yearlyTotal +
                    game.loans.get(loanIndex).goals * game.loans.get(loanIndex).rating / 100);

            // Laufzeit (Spiele = Spieltage)
            txtTemp = new TextView(this);
            int runtime = game.loans.get(loanIndex).games;  // Spieltage
            // Terms under half a season are shown in matchdays, longer ones in seasons cut to one
            // decimal. With 18 matchdays per season, 8 shows "8 Spieltage", and 27 gives 270 / 18
            // = 15, shown as 1.5 Saisons.
            if ((double)runtime / (game.positionCodes.length -1) < 0.5) {
                txtTemp.setText(runtime + " Spieltage");
            }
            else {
                txtTemp.setText(runtime * 10 / (game.positionCodes.length -1) / 10.0 + " Saisons");
            }
            txtTemp.setLayoutParams(new TableRow.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            txtTemp.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            // nach rechts ausgerichtet
            txtTemp.setGravity(Gravity.END);
            tRow.addView(txtTemp);

            // Tabellenzeile unten anfügen
            loanTable.addView(tRow);
        } // alle Kredite

        // Summenzeile
        if (loanSumTotal > 0) {

            // neue TableRow
            TableRow tRow = new TableRow(this);
            tRow.setLayoutParams(new TableLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));

            // Summe
            txtTemp = new TextView(this);
            txtTemp.setText(NumberFormatter.formatThousands(loanSumTotal) + " \u20AC    ");
            txtTemp.setLayoutParams(new TableRow.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            txtTemp.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            // nach rechts ausgerichtet
            txtTemp.setGravity(Gravity.END);
            // fett
            txtTemp.setTypeface(Typeface.DEFAULT_BOLD);
            tRow.addView(txtTemp);

            // Zinssatz
            txtTemp = new TextView(this);
            // The average rate uses integer division twice. For example, 110,000 €/J on 2,000,000
            // gives 110,000 / 2,000 = 55, shown as 5.5 %.
            txtTemp.setText((yearlyTotal / (loanSumTotal / 1000)) / 10.0 + " %    ");
            txtTemp.setLayoutParams(new TableRow.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            txtTemp.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            // nach rechts ausgerichtet
            txtTemp.setGravity(Gravity.END);
            // fett
            txtTemp.setTypeface(Typeface.DEFAULT_BOLD);
            tRow.addView(txtTemp);

            // gesamte Zinsen pro Jahr
            txtTemp = new TextView(this);
            txtTemp.setText(NumberFormatter.formatThousands(yearlyTotal) + " \u20AC/J    ");
            txtTemp.setLayoutParams(new TableRow.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            txtTemp.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            // nach rechts ausgerichtet
            txtTemp.setGravity(Gravity.END);
            // fett
            txtTemp.setTypeface(Typeface.DEFAULT_BOLD);
            tRow.addView(txtTemp);

            // Erklärung
            txtTemp = new TextView(this);
            txtTemp.setText("(<-- Summe)");
            txtTemp.setLayoutParams(new TableRow.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            txtTemp.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            // nach rechts ausgerichtet
            txtTemp.setGravity(Gravity.END);
            // fett
            txtTemp.setTypeface(Typeface.DEFAULT_BOLD);
            tRow.addView(txtTemp);

            // Tabellenzeile unten anfügen
            loanTable.addView(tRow);
        } // Summenzeile

    } // Ende refreshDisplay()

    /**
     * Shows game.incomeTotal and that total divided by game.matchdayNumber in one long toast, with
     * a line break between the two parts.
     */
    private void showInterestTotals () {
        Toast.makeText(this,"Alle gezahlten Zinsen: " +
                NumberFormatter.formatThousands(game.incomeTotal) + " \u20AC" +
                System.getProperty("line.separator") + "Je Spielzeit sind das: " +
                NumberFormatter.formatThousands(game.incomeTotal / game.matchdayNumber) + " \u20AC"
                , Toast.LENGTH_LONG).show();
    }

    // Optionen Menu (3-Punkte Leiste oben)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Optionsmenu aus Ressource erzeugen
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // This item opens the totals toast. Control then still falls through to the super
            // implementation, whose result is returned.
            case R.id.action_ueber: {
                showInterestTotals();
            }
        }
        return super.onOptionsItemSelected(item);
    }

} // Class
