/*
 * Lists the save files in the app's files directory, newest first, and lets the player load one
 * with a tap or delete it with a long press. scanSaveFiles collects and sorts the files.
 * loadSavegameList loads each one through NumberFormatter.loadGame to fill the entries list behind
 * a SimpleAdapter, and the click listeners read the file name and number back from those entries.
 * A successful load replaces MainActivity.seasonManager and moves on to MenuActivity. Saves whose
 * loaded copy has finished set are shown as Inkompatibel and can only be deleted.
 */
package com.ixvanex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LadespielActivity extends AppCompatActivity {
    /**
     * Bound when the activity is constructed, so replacing MainActivity.seasonManager later does
     * not change what this field refers to.
     */
    SeasonManager game = MainActivity.seasonManager;

    ListView savegameList; // Ladespielliste
    SimpleAdapter adapter; // Adapter für Ladespielliste
    /**
     * One map per row, in the same order as saveFiles. Besides the four displayed keys, each map
     * holds Dateiname and Dateinummer, which no view shows but the click handlers read.
     */
    private List<HashMap<String,String>> entries = new ArrayList<>();
    /**
     * Save files found by scanSaveFiles, sorted newest first.
     */
    List<File> saveFiles = new ArrayList<>(); // Speicherkonten


    public void buttonZurueckOnClick (View v) {
        finish();
    }
    public void onBackPressed() {
        finish(); // Zurück-Button geht ins Menü
    }

    /**
     * The backup name comes from the second token when the file name is split at "_" or ".", so
     * "savegame_3.afm" gives "savegamealt_3.afm". On JA, only the row at position is removed from
     * entries before the adapter is notified, so the list shrinks without a rescan.
     */
    private void confirmDelete (final String fileName, final int position) {
        // Name der Sicherungskopie aus Dateinummer
        final String backupName = "savegamealt_" + fileName.split("_|\\.")[1] + ".afm";

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Dieses Spiel löschen?");

        alertDialogBuilder.setPositiveButton("JA", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Boolean mainFileDeleted = new File(getFilesDir().getAbsolutePath(), fileName).delete();

                // The main file's result is taken first into mainFileDeleted, so both deletes always
                // run. The log fires if at least one file existed.
                if (new File(getFilesDir().getAbsolutePath(), backupName).delete() || mainFileDeleted) {
                    Log.v("Datei gelöscht", "ok");
                }

                entries.remove(position);
                // Neue Liste
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        alertDialogBuilder.setNegativeButton("NEIN", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.create().show();
    }

    // Spiel laden
    private void loadGame(int dateinummer) {

        // The current game is cleared and then replaced. game still refers to the object read at
        // construction, so the log line prints that name next to the newly loaded one.
        MainActivity.seasonManager.resetGame();  // altes Spiel leeren
        MainActivity.seasonManager = NumberFormatter.loadGame(this,dateinummer);
        Log.v("DATEN", MainActivity.seasonManager.userTeamName + " xxx " + game.userTeamName);

        // A loaded game with finished set is treated as missing or outdated, as the toast says.
        // Only otherwise does the menu open and this screen close.
        if (!MainActivity.seasonManager.finished) {  // Spieldaten ok, Menu laden
            startActivity(new Intent(getApplicationContext(), MenuActivity.class));
            finish();
        }
        else {
            Toast.makeText(this, "Das gespeicherte Spiel ist nicht vorhanden oder ist für eine veraltete Version der App.", Toast.LENGTH_LONG).show();
        }
    } // Ende loadGame()

    // sortiert nach Änderungsdatum, neueste zuerst
    class SaveFileDateComparator implements Comparator
    {
        /**
         * Returns 1 when f1 is older, so sorting puts more recently modified files first. Equal
         * times return 0.
         */
        public int compareModified(File f1, File f2)
        {
            if(f1.lastModified() < f2.lastModified())
                return 1;
            if(f1.lastModified() > f2.lastModified())
                return -1;
            return 0;
        }

        /**
         * The Comparator is raw, so both objects are cast to File. saveFiles holds only File
         * objects.
         */
        public int compare (Object a, Object b)
        {
            return compareModified((File)a, (File)b);
        }
    }

    private void loadSavegameList() {

        // Speicherdateien scannen
        scanSaveFiles();

        savegameList = (ListView) findViewById(R.id.listViewSavegame);
        String[] savegameKeys = {"Vereinname","Saison","Liga","Datum"};

        // Zeilen für Ladespielliste erzeugen
        entries.clear();  // Liste vorher leeren

        // Each file name is split at "_" and ".", and its second token is parsed as the slot
        // number, so "savegame_12.afm" gives 12. A name without a number there makes parseInt
        // throw.
        for (int s = 0;s < saveFiles.size();s ++) {
            // Dateinummer ermitteln
            int dateinummer = Integer.parseInt(saveFiles.get(s).getName().split("_|\\.")[1]);

            // Ladestatus zurücksetzen
            game.finished = false;

            // game.finished is cleared before each load. The loaded copy's own finished flag then
            // decides whether the row shows its team, season and league or Inkompatibel.
            SeasonManager gameTemp = NumberFormatter.loadGame(this,dateinummer);

            // Eintrag für das Ladespiel
            HashMap<String, String> savegameItem= new HashMap<>();

            if (!gameTemp.finished) {
                savegameItem.put("Vereinname", gameTemp.userTeamName);
                savegameItem.put("Saison", "Saison: " + String.valueOf(gameTemp.matchdayNumber));
                savegameItem.put("Liga", "Liga: " + String.valueOf(gameTemp.difficulty));
                // gespeicherte Datei Datum
                savegameItem.put("Datum", new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY).format(new Date(saveFiles.get(s).lastModified())));
                savegameItem.put("Dateiname", saveFiles.get(s).getName());
                savegameItem.put("Dateinummer", String.valueOf(dateinummer));
            }
            else {
                // Incompatible rows keep the file name and number so they can still be deleted.
                // They get no Saison value.
                savegameItem.put("Vereinname", "Inkompatibel");
                savegameItem.put("Liga", "Veraltete Sicherung vom");
                // gespeicherte Datei Datum
                savegameItem.put("Datum", new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY).format(new Date(saveFiles.get(s).lastModified())));
                savegameItem.put("Dateiname", saveFiles.get(s).getName());
                savegameItem.put("Dateinummer", String.valueOf(dateinummer));

            }

            // Eintrag der Liste anfügen
            entries.add(savegameItem);
        } // alle Ladespiele aufgelistet

        // Liste mit Adapter verbinden
        adapter = new SimpleAdapter(
                this, entries, R.layout.list_savegame,
                savegameKeys, new int[]{
                R.id.textViewVerein, R.id.textViewSaison, R.id.textViewLiga, R.id.textViewDatum
        });

        savegameList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Auswahlereignis für das Löschen anfügen
        savegameList.setOnItemLongClickListener (new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
                // Dateiname (nicht angezeigt)
                confirmDelete(entries.get(position).get("Dateiname"), position);

                // Returning true consumes the long press, so the normal click handler, which could
                // load the game, does not also fire.
                return true;
            }
        });

        // Auswahlereignis für das Laden anfügen
        savegameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Dateinummer
                int dateinummer = Integer.parseInt(entries.get(position).get("Dateinummer"));
                // A row whose team text is Inkompatibel opens the delete dialog instead of
                // loading.
                if (!entries.get(position).get("Vereinname").equals("Inkompatibel")) {
                    loadGame(dateinummer);
                }
                else {  // Daten veraltet, nur Löschen möglich
                    // Dateiname (nicht angezeigt)
                    confirmDelete(entries.get(position).get("Dateiname"), position);
                }
            }
        });
    } // Ende loadSavegameList

    /**
     * Keeps only names that begin with "savegame_", which leaves out the "savegamealt_" backups.
     * Sorting runs only when at least one file was found.
     */
    private void scanSaveFiles() {
        // Speicherdateien scannen
        for (File f : new File(getFilesDir().getAbsolutePath()).listFiles()) {
            // wenn [savegame_]... Dateiname passt
            if (f.getName().substring(0, 9).equals("savegame_")) {
                saveFiles.add(f);
            }
        }

        // nach Änderungsdatum sortieren
        if (saveFiles.size() > 0) {
            Collections.sort(saveFiles, new SaveFileDateComparator());
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ladespiel);

        if (game == null) {
            finish(); // ohne Spiel ins Menu abspringen
        }
        else {
            setTitle("Lade Spiel");
            loadSavegameList();
        }
    }

} // Class
