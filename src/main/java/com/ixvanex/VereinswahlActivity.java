/*
 * Lets the user pick and rename a club from a list copied from MainActivity.clubNames. A tap opens
 * a confirmation dialog whose OK runs selectClub; a long press opens a rename dialog whose OK runs
 * renameClub. All changes go into the SeasonManager taken from MainActivity.seasonManager when the
 * activity object is created, and onCreate closes the screen if that is null. selectClub moves the
 * chosen name to index 53 of teamNames, marks it as the user's team, sets up the season and
 * replaces this screen with MenuActivity.
 */
package com.ixvanex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class VereinswahlActivity extends AppCompatActivity {
    ListView          listView;
    ArrayList<String> clubNames = new ArrayList<String>();
    /**
     * Read once at construction, so this screen keeps whichever SeasonManager was current at that
     * moment.
     */
    SeasonManager     gameState = MainActivity.seasonManager;

    ArrayAdapter<String> adapter;

    /**
     * Rejects a name that matches any current team name or any even-indexed entry of
     * originalClubs, and requires at least 3 characters. Matching is exact and case-sensitive, so
     * keeping the current name unchanged also counts as already existing.
     */
    private void renameClub(int position, String newName) {
        boolean nameExists = false;

        // Bestehenden Vereinsnamen suchen
        for (int i = 0; i < gameState.teamNames.length; i++) {
            if (newName.equals(gameState.teamNames[i]))
                nameExists = true;
        }

        for (int i = 0; i < MainActivity.originalClubs.length; i+=2){
            if(newName.equals(MainActivity.originalClubs[i])) {
                nameExists = true;
            }
        }

        // Neue Teamnamen etwas prüfen
        if (!nameExists) {
            if (newName.length() >= 3) {
                // Verein umbenennen
                clubNames.set(position, newName);

                // Copies the whole list rather than one entry, so after a rename teamNames[i]
                // holds the name shown at list position i for every row; teamNames must be at
                // least as long as the list.
                for(int i = 0; i < clubNames.size(); i++) {
                    gameState.teamNames[i] = clubNames.get(i);
                }

                // A new adapter over the same list is attached so the renamed row is redrawn.
                adapter = new ArrayAdapter<String>(VereinswahlActivity.this, R.layout.vereinswahl, clubNames);
                listView.setAdapter(adapter);
                listView.deferNotifyDataSetChanged();
            } else {
                Toast.makeText(this, "Der Name war zu kurz (mind. 3 Zeichen).", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Dieser Vereinsname existiert schon.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Bestätigungsdialog für die Auswahl des Vereins
     */
    private void confirmClubChoice(final int position) {
        android.support.v7.app.AlertDialog.Builder builder = new  android.support.v7.app.AlertDialog.Builder(VereinswahlActivity.this);
        builder.setTitle(listView.getItemAtPosition(position) + " auswählen?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only OK commits the choice; the other button just closes the dialog and leaves
                // the list open.
                selectClub(position);
            }
        });
        builder.setNegativeButton("Anderen Verein", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Wechselt ins Main menu zur erfolgten club-auswahl
     */
    private void selectClub(int position) {
        // Stored before the shift below, which overwrites teamNames[position].
        gameState.userTeamName = (String) listView.getItemAtPosition(position); // Name speichern

        // Auf Index 53 verschieben
        if (position < 53) {
            // A lower position shifts entries position+1 through 53 down by one to close the gap:
            // for position 50, entries 51, 52 and 53 move to 50, 51 and 52.
            System.arraycopy(gameState.teamNames, position + 1, gameState.teamNames, position, 53 - position);
        }
        if (position > 53) {
            // A higher position shifts entries 53 through position-1 up by one: for position 55,
            // entries 53 and 54 move to 54 and 55. At position 53 neither copy runs, and in every
            // case the other clubs keep their relative order.
            System.arraycopy(gameState.teamNames, 53, gameState.teamNames, 54, position - 53);
        }
        gameState.teamNames[53] = gameState.userTeamName;
        gameState.userTeamIndex = 53;

        // These setup calls run only after teamNames and userTeamIndex hold the final order, so
        // they see the user's club at index 53.
        gameState.difficulty = 3;
        gameState.updateTeamRatings();

        gameState.initTeams();
        gameState.advanceWeek();

        // finish removes this screen, so going back from the menu does not return to club
        // selection.
        startActivity(new Intent(getApplicationContext(), MenuActivity.class));
        finish();
    }

    /**
     * Lange Klick auf einen Verein öffent diesen Dialog
     */
    private void showRenameDialog(final int position) {
        String oldClubEntry = adapter.getItem(position);

        // Vereinsumbenennung
        AlertDialog.Builder builder = new AlertDialog.Builder(VereinswahlActivity.this);
        builder.setTitle(oldClubEntry + " umbenennen");

        // Eingabefeld erstellen
        final EditText input = new EditText(VereinswahlActivity.this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // The field starts with the current name, and confirming it unchanged is rejected by
        // renameClub as an existing name.
        input.setText(oldClubEntry);
        builder.setView(input);

        // Buttons hinzufügen
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Neuen Namen vom Nutzer holen
                renameClub(position, input.getText().toString());
            }
        });
        builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vereinswahl);

        // Without a loaded game there is nothing to choose for, so the screen closes at once.
        if (gameState == null) {
            finish();
        } else {
            setTitle("Vereinswahl");

            listView = (ListView) findViewById(R.id.listView);

            // Liste anzeigen
            clubNames.addAll(Arrays.asList(MainActivity.clubNames));

            // The adapter wraps clubNames itself, the same list that renameClub later edits.
            adapter = new ArrayAdapter<String>(this, R.layout.vereinswahl, clubNames);
            listView.setAdapter(adapter);

            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    showRenameDialog(position);
                    // Returning true consumes the long press, so the tap listener does not also
                    // open the confirmation dialog.
                    return true;
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    confirmClubChoice(position);
                }
            });
        }
    }

}
