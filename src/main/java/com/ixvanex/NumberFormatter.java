/*
 * Saves and loads the SeasonManager game state with Java serialization in the app's private files
 * directory, and formats ints with dot separators. Each season has a main file,
 * savegame_<season>.afm. Before writing, saveGame renames an existing main file to
 * savegamealt_<season>.afm, so one older copy survives. loadGame reads the main file; if that
 * fails, it calls itself with the negated season to read the alternate copy, and if that also
 * fails it returns a new SeasonManager with finished set. loadLatestGame and assignNextSlot both
 * take the season number from savegame_ file names.
 */
package com.ixvanex;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class NumberFormatter {

    static SeasonManager loadLatestGame(Context context) {
        File[] itemsInDir = new File(context.getFilesDir().getAbsolutePath()).listFiles();
        List<File> loadables = new ArrayList<File>();
        for (File f : itemsInDir) {
            // Only main files count here: alternate copies begin with savegamealt_, not savegame_,
            // so they are skipped.
            if (f.getName().startsWith("savegame_")) {
                loadables.add(f);
            }
        }
        int lastSeason = 0;
        if (loadables.size() != 0) {
            // Keeps the file with the greatest lastModified time; on a tie, the file listed
            // earlier stays.
            File latest = loadables.get(0);
            for (int i = 1; i < loadables.size(); i++) {
                if (latest.lastModified() < loadables.get(i).lastModified()) {
                    latest = loadables.get(i);
                }
            }
            // Splits on an underscore or a dot, so savegame_12.afm gives savegame, 12 and afm, and
            // index 1 holds the season, 12.
            String[] filenameSplitedParts = latest.getName().split("_|\\.");
            lastSeason = Integer.parseInt(filenameSplitedParts[1]);
        }
        return NumberFormatter.loadGame(context, lastSeason);
    }

    static SeasonManager loadGame(Context context, int saveSeason) {
        SeasonManager gameStateTemp = new SeasonManager();
        try {
            String filenameSavegame;
            // A positive season names the main file; zero or a negative value selects the
            // alternate copy for the absolute value, e.g. -4 reads savegamealt_4.afm.
            if (saveSeason > 0) {
                filenameSavegame = "savegame_" + saveSeason + ".afm";
            } else {
                filenameSavegame = "savegamealt_" + (-saveSeason) + ".afm";
                Toast.makeText(context, "Savegame korrupt, versuche ältere Version zu laden", Toast.LENGTH_LONG).show();
            }
            try (FileInputStream fis = context.openFileInput(filenameSavegame);
                 ObjectInputStream is = new ObjectInputStream(fis)) {
                // The cast requires the stored object to be a SeasonManager; any other class fails
                // the load.
                gameStateTemp = (SeasonManager) is.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            // A failed main file is retried once with its alternate copy; a failed alternate ends
            // the recursion, so at most two reads happen.
            if (saveSeason > 0) {
                gameStateTemp = loadGame(context, -saveSeason);
            } else {
                e.printStackTrace();
                // The result is then the fresh SeasonManager created at the top of the method,
                // marked finished.
                gameStateTemp.finished = true;
            }
        }
        return gameStateTemp;
    }

    static SeasonManager assignNextSlot(Context context, SeasonManager gameStateTemp) {
        File[] itemsInDir = new File(context.getFilesDir().getAbsolutePath()).listFiles();
        int maxSeason = 0;
        String tempFileName;
        // Keeps the largest season number among the savegame_ files, and the new season is one
        // more: files for seasons 2 and 5 give 6, and no files give 1.
        for (File f : itemsInDir) {
            tempFileName = f.getName();
            if (tempFileName.startsWith("savegame_")) {
                String[] filenameSplitedParts = f.getName().split("_|\\.");
                int filenameSeason = Integer.parseInt(filenameSplitedParts[1]);
                if (filenameSeason > maxSeason) {
                    maxSeason = filenameSeason;
                }
            }
        }
        gameStateTemp.season = maxSeason + 1;
        return gameStateTemp;
    }

    // Methode pour formater les ints
    public static String formatThousands(int number) {
        String s;
        boolean negative = false;
        // The sign is set aside so the grouping below only sees digits; it is put back at the end
        // as a minus followed by a space.
        if (number < 0) {
            negative = true;
            number = number * -1;
        }
        s = String.valueOf(number);
        String t = "";
        // Peels off three digits at a time from the right, each prefixed with a dot: 1234567 gives
        // 1.234.567, and -1500 gives - 1.500.
        while (s.length() > 3) {
            t = "." + s.substring(s.length() - 3) + t;
            s = s.substring(0, s.length() - 3);
        }
        s = s + t;
        if (negative) {
            s = "- " + s;
        }
        return s;
    }

    static void saveGame(Context context, SeasonManager newGameState) {
        try {
            String filenameSavegame = "savegame_" + String.valueOf(newGameState.season) + ".afm";
            // The alternate name must match the one loadGame falls back to for the same season.
            String filenameSavegameOld = "savegamealt_" + String.valueOf(newGameState.season) + ".afm";
            File dir = context.getFilesDir();
            if (dir.exists()) {
                File from = new File(dir, filenameSavegame);
                File to = new File(dir, filenameSavegameOld);
                // The previous main file is moved aside through File.renameTo; the boolean result
                // is only logged.
                if (from.exists())
                    Log.v("Rename", "" + from.renameTo(to));
            }
            // MODE_PRIVATE overwrites any existing main file for this season; an IOException is
            // printed and the method returns normally, leaving the renamed alternate in place.
            try (FileOutputStream fos = context.openFileOutput(filenameSavegame, Context.MODE_PRIVATE);
                 ObjectOutputStream os = new ObjectOutputStream(fos)) {
                os.writeObject(newGameState);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
