/*
 * Shows one market reserve, chosen by the slot passed in the SpielerMarktNummer extra, and lets
 * the user pick a contract length of 1 to 5 years before signing. updatePlayerView redraws cash,
 * player data, fee and the wage that calculateSalary gives for the current contractYears. Each
 * year button calls it again after changing the length. On confirmation signPlayer pays the fee,
 * moves the reserve into the first free squad slot and clears the reserve slot. The screen then
 * closes and the market screen refreshes in its onResume.
 */
package com.ixvanex;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class TransfermarktKaufenActivity extends AppCompatActivity {

    /**
     * Read once at construction; later reassignments of MainActivity.seasonManager are not seen
     * here.
     */
    SeasonManager gameState = MainActivity.seasonManager;
    /**
     * The reserve slot being viewed, set in onCreate from the intent extra.
     */
    int playerIndex;
    /**
     * Contract length, kept within 1 to 5 by the two buttons. It changes both the displayed wage
     * and the skill value written on signing.
     */
    int contractYears = 1;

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

        TextView textView = (TextView) findViewById( R.id.textViewName);
        String text = gameState.reserves[ playerIndex].playerName;
        textView.setText( text);

        textView = (TextView) findViewById( R.id.textViewPosition);

        switch( gameState.reserves[ playerIndex].nationality) {
            case "TW":
                text = "Torwart";
                break;
            case "VL":
                text = "Verteidiger links";
                break;
            case "VI":
                text = "Verteidiger innen";
                break;
            case "VR":
                text = "Verteidiger rechts";
                break;
            case "ML":
                text = "Mittelfeld links";
                break;
            case "MZ":
                text = "Mittelfeld zentral";
                break;
            case "MR":
                text = "Mittelfeld rechts";
                break;
            case "SZ":
                text = "Stürmer";
                break;
        }
        textView.setText( text);

        textView = (TextView) findViewById( R.id.textViewStaerke);
        text = String.valueOf( (int) gameState.reserves[ playerIndex].salary);
        textView.setText( text);

        textView = (TextView) findViewById( R.id.textViewAlter);
        text = String.valueOf( gameState.reserves[ playerIndex].age);
        textView.setText( text);

        textView = (TextView) findViewById( R.id.textViewAbloese);
        text = NumberFormatter.formatThousands( gameState.calcWage( playerIndex, "Markt")) + " €";
        textView.setText( text);

        textView = (TextView) findViewById( R.id.textViewGehalt);
        // The wage is recomputed from the current contractYears every time the view is redrawn.
        text = NumberFormatter.formatThousands( calculateSalary( gameState.reserves[ playerIndex].salary)) + " €";
        textView.setText( text);

        textView = (TextView) findViewById( R.id.textViewJahre);
        text = contractYears + " Jahr(e)";
        textView.setText( text);
    }

    /**
     * Pays the market fee out of cash and trainingCosts, then puts the reserve into the first
     * squad slot, counting up from 1, whose playerName is null. The market screen only opens this
     * activity while fewer than 23 squad rows are listed. The object itself is moved rather than
     * copied, so the reserve slot is nulled last. The wage step just before reads
     * reserves[playerIndex].age through calculateSalary, so this order must hold.
     */
    private void signPlayer() {

        int freeSlot = 1, transferFee = gameState.calcWage( playerIndex, "Markt");

        gameState.cash -= transferFee;
        gameState.trainingCosts -= transferFee;

        while( gameState.players[ freeSlot].playerName != null)
        {
            freeSlot++;
        }
        gameState.players[ freeSlot] = gameState.reserves[ playerIndex];
        gameState.players[ freeSlot].stamina = calculateSalary( gameState.players[ freeSlot].salary);
        gameState.players[ freeSlot].skill = contractYears;
        gameState.updateTeamValue();
        gameState.reserves[ playerIndex] = null;
    }

    /**
     * Lowers the contract length, never below 1, and redraws the view so the wage follows.
     */
    public void buttonJahreMinusOnClick( View view) {

        contractYears--;
        if (contractYears < 1) {
            contractYears = 1;
        }
        updatePlayerView();
    }

    /**
     * Raises the contract length, never above 5, and redraws the view.
     */
    public void buttonJahrePlusOnClick( View view) {

        contractYears++;
        if (contractYears > 5) {
            contractYears = 5;
        }
        updatePlayerView();
    }

    /**
     * Computes the wage as calcFactor(age, contractYears) × calcPlayerValue(playerSkill) ×
     * getInterestRate(), truncated to an int. The age always comes from reserves[playerIndex], so
     * that slot must be non-null when this is called.
     */
    public int calculateSalary( double playerSkill) {

        int pAge = gameState.reserves[playerIndex].age;

        double playerValue = gameState.calcPlayerValue( playerSkill);
        double interestFactor = gameState.getInterestRate();
        double contractLengthFactor = gameState.calcFactor(pAge, contractYears);

        return (int) (contractLengthFactor * playerValue * interestFactor);
    }

    public void buttonTMKFertigOnClick( View view) {
        TransfermarktKaufenActivity.this.finish();
    }

    /**
     * Asks for confirmation first. JA signs the player, shows a toast and closes the screen, while
     * NEIN only dismisses the dialog.
     */
    public void buttonVerpflichtenOnClick( final View view) {

        AlertDialog.Builder confirmBuyDialog = new AlertDialog.Builder( TransfermarktKaufenActivity.this);

        confirmBuyDialog.setMessage("Spieler wirklich verpflichten?");

        confirmBuyDialog.setPositiveButton("JA", new DialogInterface.OnClickListener() {

            @Override
            public void onClick( DialogInterface dialog, int which) {

                dialog.dismiss();

                signPlayer();
                Toast.makeText( TransfermarktKaufenActivity.this, "Spieler wurde verpflichtet", Toast.LENGTH_LONG).show();
                TransfermarktKaufenActivity.this.finish();
            }
        });
        confirmBuyDialog.setNegativeButton("NEIN", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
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

            // The extra is the decimal string written by the market screen. It is parsed only once
            // gameState is known, so playerIndex stays 0 when the screen finishes early.
            playerIndex = Integer.parseInt( getIntent().getStringExtra( "SpielerMarktNummer"));

            updatePlayerView();
        }
    }
}
