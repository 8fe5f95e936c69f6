/*
 * Shows the squad's contracts as a sortable list and leads to player renaming and contract
 * extension. refreshList builds one string map per player, for indexes 1 to 23 with a non-null
 * name, from the shared SeasonManager. It then sorts the maps by sortMode, binds them through a
 * SimpleAdapter and reattaches the click listeners. It runs on create, on every resume, after a
 * sort toggle and after a rename. A tap opens VertragVerlaengernActivity with the player's index.
 * The labels read position from nationality, strength from salary, contract years from skill and
 * wage from stamina.
 */
package com.ixvanex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VertragActivity extends AppCompatActivity {
    ListView                   listView;
    /**
     * Captured once when the activity object is created.
     */
    SeasonManager              gameState = MainActivity.seasonManager;
    /**
     * One map per listed player; the Nummer key carries the player's index, because sorting makes
     * list positions differ from indexes.
     */
    private List<HashMap<String, String>> players = new ArrayList<HashMap<String, String>>();
    /**
     * 1 sorts by the contract label and 2 by position; buttonSortierungOnClick cycles between
     * them.
     */
    int                        sortMode = 1;

    /**
     * Comparator für Spielerverträge
     */
    public Comparator<Map<String, String>> contractComparator = new Comparator() {

        // Compares the full label strings; since the prefix is the same for every row,
        // single-digit years order numerically, e.g. Vertrag: 1 before Vertrag: 3, which puts
        // expiring contracts first.
        public int compareContracts(Map<String, String> m1, Map<String, String> m2) {
            return m1.get("Vertrag").compareTo(m2.get("Vertrag"));
        }

        @Override
        public int compare(Object o1, Object o2) {
            // The raw Comparator receives Objects, so the casts rely on the list holding only
            // string maps.
            return compareContracts((Map<String, String>) o1, (Map<String, String>) o2);
        }
    };

    /**
     * Benutzt man bei einem langen click auf einen Spieler, dem dann ein neuer Name zugewiesen werden soll
     */
    private void renamePlayer(int playerIndex, String newName)
    {
        // Neuen Spielernamen prüfen
        if (newName.length() >= 3) {
            // Spieler umbenennen
            gameState.players[playerIndex].playerName = newName;
            // Rebuilding the list shows the new name; unlike club renaming, there is no uniqueness
            // check.
            refreshList();
        }
        else
        {
            Toast.makeText(this, "Der Name war zu kurz (mind. 3 Zeichen).", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lange Klick auf einen Spieler öffent diesen Dialog
     */
    private void showPlayerRenameDialog(final int position)
    {
        // Finds the real player index through the row's Nummer entry, since the row position
        // depends on the current sort.
        final int playerIndex = Integer.parseInt(players.get(position).get("Nummer"));
        String playerName;

        playerName = gameState.players[playerIndex].playerName;

        // Spielerumbenennung
        AlertDialog.Builder builder = new AlertDialog.Builder(VertragActivity.this);
        builder.setTitle(playerName + " umbenennen");

        // Eingabefeld erstellen
        final EditText input = new EditText(VertragActivity.this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // Unlike the club rename dialog, this input field starts empty.
        builder.setView(input);

        // Buttons hinzufügen
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Neuen Namen vom Nutzer holen
                renamePlayer(playerIndex, input.getText().toString());
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Sortiermodus in der Überschrift ändern
     */
    private void updateSortLabel(int sortMode) {
        String sortLabel = "";

        TextView t = (TextView) findViewById(R.id.textViewSortierung);

        // Any other mode leaves the label empty.
        switch (sortMode) {
            case 1:
                sortLabel += "Sortierung (Vertragslaufzeit)";
                break;
            case 2:
                sortLabel += "Sortierung (Position)";
                break;
        }

        t.setText(sortLabel);
    }

    /**
     * Vertragsverlängerung eines Spielerkaders im Verein
     */
    private void openContractExtension(int index)
    {
        Intent extensionIntent = new Intent();
        // The target activity is named by a string built from the package name.
        extensionIntent.setClassName(getApplicationContext().getPackageName(), getApplicationContext().getPackageName() + ".VertragVerlaengernActivity");
        // The index travels as a string, and VertragVerlaengernActivity parses it back with
        // Integer.parseInt.
        extensionIntent.putExtra("SpielerNummer", String.valueOf(index));
        startActivity(extensionIntent);
        // startActivity does not wait for the new screen, so this rebuild still shows unchanged
        // data; the extension's changes appear through onResume when the user returns.
        refreshList();
    }

    /**
     * Liste der Spielerverträge wird jedesmal neu geladen, wenn eine Aktivität startet bzw. beendet
     */
    private void refreshList()
    {
        // Indexes run from 1 to 23 inclusive, so index 0 is never listed and players must have at
        // least 24 entries.
        int i = 1;
        listView = (ListView) findViewById(R.id.listViewKader);

        // Clearing first makes each call rebuild the list from scratch instead of appending to it.
        players.clear();

        while(i<=23)
        {
            if(gameState.players[i].playerName != null)
            {
                HashMap<String, String> player = new HashMap<String, String>();
                String positionName = "";
                String spielerChar = "";

                // Flags are appended in a fixed order: G when shirtNumber is positive, then V for
                // morale below 30 or A for morale from 30 to 49. For example, shirtNumber 7 with
                // morale 40 gives " [GA]", and no flags give an empty suffix.
                if (gameState.players[i].shirtNumber > 0) {
                    spielerChar += "G";
                }
                if (gameState.players[i].morale < 30) {
                    spielerChar += "V";
                } else if (gameState.players[i].morale < 50) {
                    spielerChar += "A";
                }
                if (spielerChar.length() > 0) {
                    spielerChar = " [" + spielerChar + "]";
                }

                // The two-letter code becomes a German position name, and an unrecognised code
                // leaves it empty; sortByPosition matches these exact strings.
                switch(gameState.players[i].nationality) {
                    case "TW":
                        positionName += "Torwart";
                        break;
                    case "VL":
                        positionName += "Verteidigung links";
                        break;
                    case "VI":
                        positionName += "Verteidigung innen";
                        break;
                    case "VR":
                        positionName += "Verteidigung rechts";
                        break;
                    case "ML":
                        positionName += "Mittelfeld links";
                        break;
                    case "MZ":
                        positionName += "Mittelfeld zentral";
                        break;
                    case "MR":
                        positionName += "Mittelfeld rechts";
                        break;
                    case "SZ":
                        positionName += "Sturm";
                        break;
                }

                // Nummer is not displayed, but it is needed to map a tapped row back to its
                // player.
                player.put("Nummer", String.valueOf(i));
                player.put("Name", gameState.players[i].playerName + " (" + i + ")");
                player.put("Position", positionName);
                // The cast truncates the strength, e.g. 7.9 shows as 7.
                player.put("Staerke", "Stärke: " + String.valueOf((int) gameState.players[i].salary)+ spielerChar);
                player.put("Alter", "Alter: "+String.valueOf(gameState.players[i].age));
                // This exact text is matched in the view binder below and compared by
                // contractComparator, so changing the format changes both highlighting and
                // sorting.
                player.put("Vertrag", "Vertrag: " + String.valueOf(gameState.players[i].skill) + " Jahr(e)");
                player.put("Gehalt", "Gehalt: "+ NumberFormatter.formatThousands(gameState.players[i].stamina) + " €");

                // Ablöse oder Abfindung
                int value = gameState.calcWage(i, "Kader");

                // A non-negative value is labelled Ablöse; a negative one is labelled Abfindung
                // and keeps its sign, e.g. -25000 shows as - 25.000 €.
                if(value >= 0) {
                    player.put("Abloese", "Ablöse: " + NumberFormatter.formatThousands(value) + " €");
                } else {
                    player.put("Abloese", "Abfindung: " + NumberFormatter.formatThousands(value) + " €");
                }

                players.add(player);
            }
            i++;
        }

        // ## SORTIERUNG ##
        switch (sortMode) {
            // Sorting happens on the map list before the adapter is built, so the adapter shows
            // the sorted order.
            case 1:
                sortByContract();
                break;
            case 2:
                sortByPosition();
                break;

        }

        // Main list adapter
        String[] from = {"Name", "Position", "Staerke", "Alter", "Vertrag", "Gehalt", "Abloese" };
        // from and to pair up by position, the first key going to the first view id and so on;
        // Nummer has no view.
        int[] to = {R.id.textViewName, R.id.textViewPosition, R.id.textViewStaerke, R.id.textViewAlter, R.id.textViewLaufzeit, R.id.textViewGehalt, R.id.textViewAbloese };

        SimpleAdapter adapter = new SimpleAdapter(this, players, R.layout.list_vertrag_kader, from, to);
        // The binder takes over SimpleAdapter's text binding for every TextView in a row.
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation ) {
                boolean success = false;

                if (view instanceof TextView) {
                    // Vertragslaufzeit von 1 Jahr hervorheben
                        TextView tv = (TextView) view;

                        tv.setText(textRepresentation);

                        // Only a contract of exactly one year is replaced by Vertrag endet! in the
                        // accent color.
                        if (textRepresentation.equals("Vertrag: 1 Jahr(e)")) {
                            tv.setTextColor(ContextCompat.getColor(VertragActivity.this, R.color.colorTextAccent));
                            tv.setText("Vertrag endet!");
                        } else {
                            // Other values get the normal color again, since a reused row view may
                            // still carry the accent color from an earlier row.
                            tv.setTextColor(ContextCompat.getColor(VertragActivity.this, R.color.colorText));
                        }

                        success = true;
                }
                // Returning false for a view that is not a TextView lets SimpleAdapter bind that
                // view in its default way.
                return success;
            }
        });

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Listeners are set again on every refresh, replacing the previous ones.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                showPlayerRenameDialog(position);

                return true;
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the tapped row to a player index the same way the long press does.
                final int playerIndex = Integer.parseInt(players.get(position).get("Nummer"));

                // Vertrag verlängern
                openContractExtension(playerIndex);


            }

        });
    }

    /**
     * Kurze Verträge nach oben
     */
    private void sortByContract()
    {
            // Vertragszeit sort
            Collections.sort(players, contractComparator);
            // Collections.sort is stable, so players with equal contract labels stay in index
            // order.
            updateSortLabel(1);
    }

    /**
     * Normale Sort (erst Torwart, dann Verteidiger, Mittelfeld, Sturm)
     */
    private void sortByPosition()
    {
        // Builds a new list in eight passes, one per position name from goalkeeper to forward.
        // Each pass keeps the current order within that position, and only maps whose Position
        // equals one of the eight names are carried over.
        List<HashMap<String, String>> sorted = new ArrayList<HashMap<String, String>>();

        updateSortLabel(2);

        // Sortiere Positionen (TW, VL, VI, VR, ML, MZ, MR, SZ)
        int i;

        for(i = 0; i < players.size(); i++)
        {
            if(players.get(i).get("Position").equals("Torwart"))
            {
                sorted.add(players.get(i));
            }
        }

        for(i = 0; i < players.size(); i++)
        {
            if(players.get(i).get("Position").equals("Verteidigung links"))
            {
                sorted.add(players.get(i));
            }
        }

        for(i = 0; i < players.size(); i++)
        {
            if(players.get(i).get("Position").equals("Verteidigung innen"))
            {
                sorted.add(players.get(i));
            }
        }

        for(i = 0; i < players.size(); i++)
        {
            if(players.get(i).get("Position").equals("Verteidigung rechts"))
            {
                sorted.add(players.get(i));
            }
        }

        for(i = 0; i < players.size(); i++)
        {
            if(players.get(i).get("Position").equals("Mittelfeld links"))
            {
                sorted.add(players.get(i));
            }
        }

        for(i = 0; i < players.size(); i++)
        {
            if(players.get(i).get("Position").equals("Mittelfeld zentral"))
            {
                sorted.add(players.get(i));
            }
        }

        for(i = 0; i < players.size(); i++)
        {
            if(players.get(i).get("Position").equals("Mittelfeld rechts"))
            {
                sorted.add(players.get(i));
            }
        }

        for(i = 0; i < players.size(); i++)
        {
            if(players.get(i).get("Position").equals("Sturm"))
            {
                sorted.add(players.get(i));
            }
        }

        // Replaces the contents in place, so the players field keeps the same list object.
        players.clear();
        players.addAll(sorted);
    }

    public void buttonSortierungOnClick(View v)
    {
        // Steps from 1 to 2 and back to 1, then rebuilds the list in the new order.
        sortMode++;
        if (sortMode > 2) { // Wenn Sortiermodus über 2, dann zurück zu 1 (Vertragslaufzeit, Position)
            sortMode = 1;
        }
        refreshList();
    }

    public void buttonVFertigOnClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertrag);

        if(gameState == null)
        {
            finish();
        } else
        {
            setTitle(" Spielerverträge");
            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_vertraege);
            }
            // The list is built here and again in onResume, which follows onCreate.
            refreshList();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case R.id.action_ueber:

                // The averages come from the SeasonManager; only the Toast is produced here.
                Toast.makeText(this, "Tipp: Lange drücken, um einen Spieler umzubenennen."
                                +System.getProperty("line.separator")
                                +System.getProperty("line.separator")
                                +"Durchschnittsalter: "+gameState.getAverageAge() + " Jahre"
                                +System.getProperty("line.separator")
                                +"Durchschnittsgehalt: "+NumberFormatter.formatThousands(gameState.getAverageValue()) + " €"
                        , Toast.LENGTH_LONG).show();
                break;
        }

        // The superclass is called for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list on each return to this screen, so a contract changed in
        // VertragVerlaengernActivity shows up.
        if(gameState != null) {
            refreshList();
        }
    }
}
