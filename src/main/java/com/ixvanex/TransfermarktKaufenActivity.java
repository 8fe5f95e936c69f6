package com.ixvanex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Purchase screen for one reserves slot. It lets the user choose a contract of 1 to 5 years and
 * signs the player on confirmation.
 */
public class TransfermarktKaufenActivity extends AppCompatActivity {

    /**
     * Read once at construction; later reassignments of MainActivity.seasonManager are not seen
     * here.
     */
    SeasonManager gameState = MainActivity.seasonManager;
    int playerIndex;
    int contractYears = 1;

    /**
     * Redraws everything. The salary depends on contractYears and so changes with each year button
     * press.
     */
    private void updatePlayerView() {

        TextView myTxtView = (TextView) findViewById( R.id.textViewGeld);
        String cashText = NumberFormatter.formatThousands( gameState.cash) + " €";

        if (gameState.cash < -1000000) {
            myTxtView.setTextColor( ContextCompat.getColor( this, R.color.colorFinanzenSehrRot));
        } else if (gameState.cash < 0) {
            myTxtView.setTextColor( ContextCompat.getColor( this, R.color.colorFinanzenRot));
        } else {
            myTxtView.setTextColor( ContextCompat.getColor( this, R.color.colorText));
        }
        myTxtView.setText( cashText);

        TextView txt1 = (TextView) findViewById( R.id.textViewName);
        String txt2 = gameState.reserves[ playerIndex].playerName;
        txt1.setText( txt2);

        txt1 = (TextView) findViewById( R.id.textViewPosition);

        // These are display labels only and are not used for sorting.
        switch( gameState.reserves[ playerIndex].nationality) {
            case "TW":
                txt2 = "Torwart";
                break;
            case "VL":
                txt2 = "Verteidiger links";
                break;
            case "VI":
                txt2 = "Verteidiger innen";
                break;
            case "VR":
                txt2 = "Verteidiger rechts";
                break;
            case "ML":
                txt2 = "Mittelfeld links";
                break;
            case "MZ":
                txt2 = "Mittelfeld zentral";
                break;
            case "MR":
                txt2 = "Mittelfeld rechts";
                break;
            case "SZ":
                txt2 = "Stürmer";
                break;
        }
        txt1.setText( txt2);

        txt1 = (TextView) findViewById( R.id.textViewStaerke);
        txt2 = String.valueOf( (int) gameState.reserves[ playerIndex].salary);
        txt1.setText( txt2);

        txt1 = (TextView) findViewById( R.id.textViewAlter);
        txt2 = String.valueOf( gameState.reserves[ playerIndex].age);
        txt1.setText( txt2);

        txt1 = (TextView) findViewById( R.id.textViewAbloese);
        txt2 = NumberFormatter.formatThousands( gameState.calcWage( playerIndex, "Markt")) + " €";
        txt1.setText( txt2);

        txt1 = (TextView) findViewById( R.id.textViewGehalt);
        txt2 = NumberFormatter.formatThousands( calculateSalary( gameState.reserves[ playerIndex].salary)) + " €";
        txt1.setText( txt2);

        txt1 = (TextView) findViewById( R.id.textViewJahre);
        txt2 = String.valueOf( contractYears) + " Jahr(e)";
        txt1.setText( txt2);
    }

    /**
     * Precondition: a players slot with a null playerName exists. The market list opens this
     * screen only when fewer than 23 squad players are listed.
     */
    private void signPlayer() {

        int i = 1, myCash = gameState.calcWage( playerIndex, "Markt");

        gameState.cash -= myCash;
        // trainingCosts moves with cash, opposite to sellPlayer.
        gameState.trainingCosts -= myCash;

        while( gameState.players[ i].playerName != null)
        {
            i++;
        }
        // The reserves object itself moves into the squad, and its stamina and skill are then
        // overwritten with the agreed salary and contract years.
        gameState.players[ i] = gameState.reserves[ playerIndex];
        // This must run before the reserves slot is set to null, because calculateSalary reads the
        // age from reserves[playerIndex].
        gameState.players[ i].stamina = calculateSalary( gameState.players[ i].salary);
        gameState.players[ i].skill = contractYears;
        gameState.updateTeamValue();
        gameState.reserves[ playerIndex] = null;
    }

    public void buttonJahreMinusOnClick( View view) {

        contractYears--;
        if (contractYears < 1) {
            contractYears = 1;
        }
        updatePlayerView();
    }

    public void buttonJahrePlusOnClick( View view) {

        contractYears++;
        if (contractYears > 5) {
            contractYears = 5;
        }
        updatePlayerView();
    }

    /**
     * salary = calcFactor(age, contractYears) * calcPlayerValue(playerSkill) * interest rate,
     * truncated to int. Example: factor 1.2, value 500,000 and rate 0.1 give 60,000.
     */
    public int calculateSalary( double playerSkill) {

        int salary;

        int pAge = gameState.reserves[playerIndex].age;

        double playerValue = gameState.calcPlayerValue( playerSkill);
        double interestFactor = gameState.getInterestRate();
        double contractLengthFactor = gameState.calcFactor(pAge, contractYears);

        salary = (int) (contractLengthFactor * playerValue * interestFactor);

        return salary;
    }

    public void buttonTMKFertigOnClick( View view) {
        TransfermarktKaufenActivity.this.finish();
    }

    public void buttonVerpflichtenOnClick( final View view) {

        AlertDialog.Builder confirmBuyDialog = new AlertDialog.Builder( TransfermarktKaufenActivity.this);

        confirmBuyDialog.setMessage("Spieler wirklich verpflichten?");

        confirmBuyDialog.setPositiveButton("JA", new DialogInterface.OnClickListener() {

            @Override
            public void onClick( DialogInterface arg0, int arg1) {

                arg0.dismiss();

                signPlayer();
                Toast.makeText( TransfermarktKaufenActivity.this, "Spieler wurde verpflichtet", Toast.LENGTH_LONG).show();
                // Closing returns to TransfermarktActivity, whose onResume refreshes both lists.
                TransfermarktKaufenActivity.this.finish();
            }
        });
        confirmBuyDialog.setNegativeButton("NEIN", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        confirmBuyDialog.create().show();
    }

    @Override
    public void onBackPressed() {
        TransfermarktKaufenActivity.this.finish();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.activity_transfermarkt_kaufen);

        if (gameState == null) {

            this.finish();

        } else {

            setTitle( " Transfermarkt");

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled( true);
                getSupportActionBar().setHomeButtonEnabled( true);
                getSupportActionBar().setIcon( R.mipmap.menu_transfermarkt);
            }

            Intent i = getIntent();
            // The extra is set by TransfermarktActivity.openBuyScreen. Integer.parseInt throws
            // NumberFormatException if it is absent or not a number.
            playerIndex = Integer.parseInt( i.getStringExtra( "SpielerMarktNummer"));

            updatePlayerView();
        }
    }
}
