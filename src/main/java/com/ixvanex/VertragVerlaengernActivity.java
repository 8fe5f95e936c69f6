/*
 * Lets the user extend one player's contract. onCreate reads the player index from the
 * SpielerNummer extra and starts contractLength at the player's current years, taken from skill.
 * The minus and plus buttons move it between that value and 5. Each change calls refreshView,
 * which redraws the player's data and the salary calculateSalary gives for the chosen length.
 * Confirming a longer contract writes the years and new salary into the shared player through
 * saveContract and closes the screen.
 */
package com.ixvanex;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class VertragVerlaengernActivity extends AppCompatActivity {
    /**
     * contractLength is the proposed length shown on screen; it reaches the player only in
     * saveContract.
     */
    int           playerIndex, contractLength;
    SeasonManager gameState = MainActivity.seasonManager;

    private void refreshView() {
        //Enable/Disable button
        Button b;
        b = (Button) findViewById(R.id.buttonVerlaengern);
        // The button is enabled only when the proposed length differs from the current one and the
        // player is younger than 40.
        if (contractLength != gameState.players[playerIndex].skill && gameState.players[playerIndex].age < 40) {
            b.setEnabled(true);
        } else {
            b.setEnabled(false);
        }

        //Set name, position, strength, age, salaries of the player
        TextView v;
        v = (TextView) findViewById(R.id.textViewName);
        String s = gameState.players[playerIndex].playerName;
        v.setText(s);
        v = (TextView) findViewById(R.id.textViewPosition);
        // The code is mapped first to an index and then to a label; these labels differ from the
        // position names VertragActivity builds.
        int i = -1;
        switch (gameState.players[playerIndex].nationality) {
            case "TW":
                i = 0;
                break;
            case "VL":
                i = 1;
                break;
            case "VI":
                i = 2;
                break;
            case "VR":
                i = 3;
                break;
            case "ML":
                i = 4;
                break;
            case "MZ":
                i = 5;
                break;
            case "MR":
                i = 6;
                break;
            case "SZ":
                i = 7;
                break;
        }
        switch (i) {
            case 0:
                s = "Torwart";
                break;
            case 1:
                s = "Verteidiger links";
                break;
            case 2:
                s = "Verteidiger innen";
                break;
            case 3:
                s = "Verteidiger rechts";
                break;
            case 4:
                s = "Mittelfeld links";
                break;
            case 5:
                s = "Mittelfeld zentral";
                break;
            case 6:
                s = "Mittelfeld rechts";
                break;
            case 7:
                s = "Stürmer";
                break;
        }
        v.setText(s);
        v = (TextView) findViewById(R.id.textViewStaerke);
        // Strength is truncated to an int for display.
        i = (int) gameState.players[playerIndex].salary;
        v.setText(String.valueOf(i));
        v = (TextView) findViewById(R.id.textViewAlter);
        i = gameState.players[playerIndex].age;
        v.setText(String.valueOf(i));
        v = (TextView) findViewById(R.id.textViewGehaltAlt);
        i = gameState.players[playerIndex].stamina;
        v.setText(NumberFormatter.formatThousands(i) + " €");
        v = (TextView) findViewById(R.id.textViewGehaltNeu);
        // Uses the current contractLength, so the displayed new salary follows each plus or minus
        // press.
        i = calculateSalary(gameState.players[playerIndex].salary);
        v.setText(NumberFormatter.formatThousands(i) + " €");
        v = (TextView) findViewById(R.id.textViewJahre);
        v.setText(String.valueOf(contractLength) + " Jahr(e)");
    }

    private void saveContract() {
        // Both writes go to the shared player object, and the salary uses the same contractLength
        // as the value refreshView showed; updateTeamValue runs only after the new salary is
        // stored.
        gameState.players[playerIndex].skill = contractLength;
        gameState.players[playerIndex].stamina = calculateSalary(gameState.players[playerIndex].salary);
        gameState.updateTeamValue();
    }

    public int calculateSalary(double strength) {
        int age = gameState.players[playerIndex].age;
        double value = gameState.calcPlayerValue(strength);
        double interestrate = gameState.getInterestRate();
        // Salary is calcFactor(age, contractLength) times the player value times the interest
        // rate; for instance 0.5 × 1,000,000 × 0.1 gives 50,000.
        double salary = gameState.calcFactor(age, contractLength) * value * interestrate;
        // The offer never drops below the current wage: with a current stamina of 60,000, the
        // 50,000 above becomes 60,000.
        if (salary < gameState.players[playerIndex].stamina) {
            salary = gameState.players[playerIndex].stamina;
        }
        // The cast drops any fraction, e.g. 50,000.9 becomes 50,000.
        return (int) salary;
    }

    public void buttonJahreMinusOnClick(View v) {
        // The length cannot go below the current contract, so a contract is never shortened here.
        if (contractLength > gameState.players[playerIndex].skill) {
            contractLength = contractLength - 1;
            refreshView();
        }
    }

    public void buttonJahrePlusOnClick(View v) {
        contractLength = contractLength + 1;
        // Values above 5 are clamped to 5.
        if (contractLength > 5) {
            contractLength = 5;
        }
        refreshView();
    }

    public void buttonVVFertigOnClick(View v) {
        finish();
    }

    public void buttonVerpflichtenOnClick(View v) {
        // Only a length above the current one opens the confirmation; otherwise the press does
        // nothing.
        if (contractLength > gameState.players[playerIndex].skill) {
            AlertDialog.Builder ad = new AlertDialog.Builder(VertragVerlaengernActivity.this);
            ad.setTitle("Vertrag wirklich verlängern?");
            ad.setPositiveButton("JA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // The contract is stored only on JA; finish then returns to the list, whose
                    // onResume shows the new values.
                    saveContract();
                    Toast.makeText(VertragVerlaengernActivity.this, "Vertrag wurde verlängert", Toast.LENGTH_LONG).show();
                    finish();
                }
            });
            ad.setNegativeButton("NEIN", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            ad.create().show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertrag_verlaengern);

        if (gameState == null) {
            finish();
        } else {
            setTitle(" Vertragsverlängerung");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_vertraege);
            }
            // Requires the SpielerNummer extra as a decimal string, which VertragActivity
            // supplies.
            playerIndex = Integer.parseInt(getIntent().getStringExtra("SpielerNummer"));
            contractLength = gameState.players[playerIndex].skill; // Vertragsjahre
            refreshView();
	    }
    }
}
