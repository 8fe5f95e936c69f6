/*
 * Robolectric tests that drive the start screen, club choice, main menu, load list and message
 * screen through the Play helpers, then check the shared static state in
 * MainActivity.seasonManager and MainActivity.clubNames. Most tests begin with Play.newGame, which
 * leaves a MenuActivity for the chosen club index. They then change SeasonManager fields directly
 * before calling refreshDisplay or clicking a button. Screen launches are read with lastStarted,
 * which drains the started-intent queue, so each call sees only what happened since the previous
 * one. Dialogs and toasts come from the Robolectric shadows, which keep only the latest one, so a
 * repeated text needs a reset first.
 */
package com.ixvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/** New game, club rename, main menu, save and load, and the message screen. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {
    /**
     * Button ids passed to Play.dialogButton to answer the latest dialog with yes or no.
     */
    private static final int YES = DialogInterface.BUTTON_POSITIVE;
    private static final int NO = DialogInterface.BUTTON_NEGATIVE;

    /**
     * The cast fails with ClassCastException if the view is not a TextView, and an id that is not
     * found gives a NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message line of the most recent dialog; if no dialog has been shown,
     * getLatestDialog gives null and this throws.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Class of the activity a started last (empties the queue); null if none. */
    private static String lastStarted(Activity a) {
        // Loops until the shadow queue returns null and keeps only the last class name, so earlier
        // launches are dropped; the round test calls it once just to discard the warning screens
        // before pressing yes.
        String last = null;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            last = i.getComponent().getClassName();
        }
        return last;
    }

    /**
     * Depth-first walk that appends each TextView's text and a newline; an EditText is a TextView
     * too, so its text is appended as well, and edit[0] ends up holding the last EditText met. The
     * one-element array serves as an out-parameter.
     */
    private static void collect(View v, StringBuilder sb, EditText[] edit) {
        if (v instanceof EditText) edit[0] = (EditText) v;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb, edit);
        }
    }

    private static String rowText(ListView list, int position) {
        StringBuilder sb = new StringBuilder();
        // Asks the adapter for a fresh row view with nothing to recycle, so the text follows the
        // current data; a save row reads like "Name\nSaison: 1\nLiga: 3\n...".
        collect(list.getAdapter().getView(position, null, list), sb, new EditText[1]);
        return sb.toString();
    }

    private static void rename(VereinswahlActivity choice, int position, String name) {
        ListView list = choice.findViewById(R.id.listView);
        // Calls the long-click listener directly with a null view and the position as id, which
        // opens the rename dialog; the EditText is then found in the dialog's decor view. If the
        // dialog holds no EditText, edit[0] stays null and setText throws.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText[] edit = new EditText[1];
        collect(d.getWindow().getDecorView(), new StringBuilder(), edit);
        edit[0].setText(name);
        Play.dialogButton(YES);
    }

    private static LadespielActivity openLoadList() {
        // Builds a fresh start screen each time, so the load list reflects the files present at
        // this moment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Play.click(main, "Spiel laden");
        return Play.next(main, LadespielActivity.class);
    }

    private static void writeGarbage(File f) throws Exception {
        // Overwrites the file with plain text that is not a save game, so loading it must fail.
        Files.write(f.toPath(), "kein Spielstand".getBytes());
    }

    /**
     * Choosing club 60 moves it to slot 53 and shifts the clubs that stood at 53 to 59 up one
     * place: c[53] lands at 54 and c[59] at 60, while c[61] keeps slot 61.
     */
    @Test
    public void newGamePlacesChosenClubAt53InLeague3() {
        Play.newGame(60);
        SeasonManager g = MainActivity.seasonManager;
        String[] c = MainActivity.clubNames;
        assertEquals(c[60], g.userTeamName);
        assertEquals(53, g.userTeamIndex);
        assertEquals(3, g.difficulty);
        assertEquals(c[60], g.teamNames[53]);
        assertEquals(c[53], g.teamNames[54]);
        assertEquals(c[59], g.teamNames[60]);
        assertEquals(c[61], g.teamNames[61]);
        // Comparing as sets checks that the reordering lost no club and brought in none from
        // outside, whatever the order.
        assertEquals(new HashSet<>(Arrays.asList(c)), new HashSet<>(Arrays.asList(g.teamNames)));
        HashSet<Integer> drawn = new HashSet<>();
        // Entries 1 and 2 of shirtNumbers[1][j] for the 32 values of j must give 64 distinct
        // numbers, so no value is drawn twice.
        for (int j = 1; j <= 32; j++) {
            drawn.add(g.shirtNumbers[1][j][1]);
            drawn.add(g.shirtNumbers[1][j][2]);
        }
        assertEquals(64, drawn.size());
    }

    /**
     * The club list has 64 rows. Rename refuses a one-letter name as shorter than 3 characters and
     * a name already in use. After a successful rename it also refuses the same name for a second
     * row.
     */
    @Test
    public void renameChecksLengthAndTakenNames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Play.click(main, "Neues Spiel");
        VereinswahlActivity choice = Play.next(main, VereinswahlActivity.class);
        ListView list = choice.findViewById(R.id.listView);
        assertEquals(64, list.getAdapter().getCount());

        rename(choice, 40, "X");
        assertEquals("Der Name war zu kurz (mind. 3 Zeichen).", ShadowToast.getTextOfLatestToast());
        rename(choice, 40, "CD Almera"); // a foreign club, only in originalClubs
        assertEquals("Dieser Vereinsname existiert schon.", ShadowToast.getTextOfLatestToast());

        rename(choice, 40, "Testverein Nord");
        // Fetches the list again before reading row 40, so the check sees the adapter as it stands
        // after the rename.
        list = choice.findViewById(R.id.listView);
        assertEquals("Testverein Nord", list.getAdapter().getItem(40));
        // The same duplicate-name toast was already shown, so without this reset the next check
        // would pass even if the second rename raised no toast.
        ShadowToast.reset();
        rename(choice, 41, "Testverein Nord"); // now only in teamNames
        assertEquals("Dieser Vereinsname existiert schon.", ShadowToast.getTextOfLatestToast());

        // Tapping the renamed row and confirming starts the game with it, so the new name must
        // reach userTeamName.
        list.performItemClick(null, 40, 40);
        Play.dialogButton(YES);
        Play.next(choice, MenuActivity.class);
        assertEquals("Testverein Nord", MainActivity.seasonManager.userTeamName);
    }

    /**
     * The cash line is "Finanzen: " plus the formatted amount and " €". Its colour is colorText at
     * the start, colorFinanzenRot at -500000 and colorFinanzenSehrRot at -2000000, which formats
     * as "- 2.000.000".
     */
    @Test
    public void menuShowsCashAndEachKindOfRound() {
        MenuActivity menu = Play.newGame(60);
        SeasonManager g = MainActivity.seasonManager;
        TextView cash = menu.findViewById(R.id.textViewGeld);
        assertEquals("Finanzen: " + NumberFormatter.formatThousands(g.cash) + " \u20ac", cash.getText().toString());
        assertEquals(ContextCompat.getColor(menu, R.color.colorText), cash.getCurrentTextColor());
        assertEquals("1. Spieltag", text(menu, R.id.textViewSpieltag));
        assertTrue(text(menu, R.id.textViewPaarung).contains(g.userTeamName + " ("));

        g.cash = -500000;
        menu.refreshDisplay();
        assertEquals(ContextCompat.getColor(menu, R.color.colorFinanzenRot), cash.getCurrentTextColor());
        g.cash = -2000000;
        menu.refreshDisplay();
        assertEquals("Finanzen: - 2.000.000 \u20ac", cash.getText().toString());
        assertEquals(ContextCompat.getColor(menu, R.color.colorFinanzenSehrRot), cash.getCurrentTextColor());

        // Round codes and the label each must show: 26 is the winter break, 60 the season end, 3
        // the first cup round and 6 the first international group round. Only the cup round names
        // the user's match with "(3. Liga)"; the others show "spielfrei".
        int[] rounds = {26, 60, 3, 6};
        String[] labels = {"Winterpause (4 Wochen)", "Saisonende", "1. Pokalrunde", "International: 1. Gruppenrunde"};
        for (int k = 0; k < rounds.length; k++) {
            g.roundIndex = rounds[k];
            menu.refreshDisplay();
            assertEquals(labels[k], text(menu, R.id.textViewSpieltag));
            if (rounds[k] == 3) assertTrue(text(menu, R.id.textViewPaarung).contains(g.userTeamName + " (3. Liga)"));
            else assertEquals("spielfrei", text(menu, R.id.textViewPaarung));
        }
    }

    /**
     * Each caption must start its own screen. lastStarted drains the queue after every click, so a
     * button that launched nothing gives null and fails instead of passing on an older intent.
     */
    @Test
    public void buttonsOpenTheirScreensAndOptionToggleLabels() {
        MenuActivity menu = Play.newGame(60);
        String[] captions = {"Ergebnisse", "Tabelle", "Pokale", "Aufstellung", "Transfermarkt", "Verträge",
                "Teamstärken", "Statistik", "TV Gelder", "Finanzen", "Kredite", "Stadion"};
        Class<?>[] screens = {SpieltagLigaErgebnisseActivity.class, TabelleLigaActivity.class, PokalErgebnisseActivity.class,
                AufstellungActivity.class, TransfermarktActivity.class, VertragActivity.class, TabelleLigaStaerkeActivity.class,
                StatistikActivity.class, TVGeldActivity.class, FinanzenActivity.class, KreditActivity.class, StadionActivity.class};
        for (int k = 0; k < captions.length; k++) {
            Play.click(menu, captions[k]);
            assertEquals(captions[k], screens[k].getName(), lastStarted(menu));
        }

        // The options item action_ueber toggles the results header between empty and " Ergebnisse
        // ", so a second click brings back the empty text.
        assertEquals("", text(menu, R.id.textViewErgebnisse));
        shadowOf(menu).clickMenuItem(R.id.action_ueber);
        assertEquals(" Ergebnisse ", text(menu, R.id.textViewErgebnisse));
        shadowOf(menu).clickMenuItem(R.id.action_ueber);
        assertEquals("", text(menu, R.id.textViewErgebnisse));
    }

    /**
     * For each round code, "Nächste Runde" first asks for confirmation, with "Saison beenden?" for
     * code 60 and "Spieltag starten?" for the rest. Only after yes does the screen for that code
     * start; for example, 26 leads to the winter-break screen.
     */
    @Test
    public void nextRoundOpensTheScreenOfTheRoundCode() {
        MenuActivity menu = Play.newGame(60);
        SeasonManager g = MainActivity.seasonManager;
        int[] rounds = {1, 26, 60, 3, 6};
        Class<?>[] screens = {SpieltagLigaActivity.class, SpieltagLigaWinterpauseActivity.class, SaisonendeActivity.class,
                PokalActivity.class, InternationalPokalActivity.class};
        for (int k = 0; k < rounds.length; k++) {
            g.roundIndex = rounds[k];
            Play.click(menu, "Nächste Runde");
            assertEquals(rounds[k] == 60 ? "Saison beenden?" : "Spieltag starten?", dialogMessage());
            lastStarted(menu); // warnings may open the lineup or contracts first
            Play.dialogButton(YES);
            assertEquals(screens[k].getName(), lastStarted(menu));
        }
    }

    @Test
    public void nextRoundWithFewerThanElevenFitSendsToLineup() {
        MenuActivity menu = Play.newGame(60);
        SeasonManager g = MainActivity.seasonManager;
        // With one player's morale at 10, fewer than 11 are fit, so at round 1 the menu shows a
        // toast and opens the lineup.
        g.players[1].morale = 10; // injured
        g.roundIndex = 1;
        Play.click(menu, "Nächste Runde");
        assertEquals("Keine 11 Spieler im Aufgebot!", ShadowToast.getTextOfLatestToast());
        assertEquals(AufstellungActivity.class.getName(), lastStarted(menu));

        g.roundIndex = 26; // winter break: nobody plays, no warning
        ShadowToast.reset();
        Play.click(menu, "Nächste Runde");
        // After the reset no toast may appear, and lastStarted must give null because the earlier
        // call already drained the lineup intent.
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(lastStarted(menu));
    }

    /**
     * Back writes savegame_<season>.afm before asking "Das Spiel beenden?"; answering no leaves
     * the menu open.
     */
    @Test
    public void backSavesWithBackupAndAsksBeforeLeaving() {
        MenuActivity menu = Play.newGame(60);
        SeasonManager g = MainActivity.seasonManager;
        int n = g.season;
        int firstCash = g.cash;
        menu.onBackPressed();
        assertTrue(new File(menu.getFilesDir(), "savegame_" + n + ".afm").exists());
        assertEquals("Das Spiel beenden?", dialogMessage());
        Play.dialogButton(NO);
        assertFalse(menu.isFinishing());

        // A second back press after the cash change overwrites the save with cash 5. The first
        // save is kept as the backup that loadGame reads for the negative slot, so the backup
        // still holds the starting cash. Yes then finishes the menu.
        g.cash = 5;
        menu.onBackPressed();
        assertEquals(5, NumberFormatter.loadGame(menu, n).cash);
        assertEquals(firstCash, NumberFormatter.loadGame(menu, -n).cash); // savegamealt_n
        Play.dialogButton(YES);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void loadListShowsNewestFirstAndTapOpensMenu() {
        MenuActivity menuA = Play.newGame(60);
        menuA.onBackPressed();
        Play.newGame(10).onBackPressed(); // next slot: savegame_2
        File first = new File(menuA.getFilesDir(), "savegame_1.afm");
        // One hour ahead of now, so slot 1 becomes the newest even though slot 2 was written
        // later; the list must sort by file time, not by slot.
        long newest = System.currentTimeMillis() / 1000 * 1000 + 3600_000;
        assertTrue(first.setLastModified(newest));

        LadespielActivity load = openLoadList();
        ListView list = load.findViewById(R.id.listViewSavegame);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is thus club 60 with season 1 and league 3 on its first lines, and its text holds
        // the file time as dd.MM.yyyy HH:mm in the German locale; row 1 is club 10.
        String row = rowText(list, 0);
        assertTrue(row, row.startsWith(MainActivity.clubNames[60] + "\nSaison: 1\nLiga: 3\n"));
        assertTrue(row, row.contains(new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY).format(new Date(newest))));
        assertTrue(rowText(list, 1).startsWith(MainActivity.clubNames[10] + "\n"));

        // Tapping a row loads that game, opens the menu with the club name as title and finishes
        // the load list.
        list.performItemClick(null, 0, 0);
        MenuActivity menu = Play.next(load, MenuActivity.class);
        assertTrue(load.isFinishing());
        assertEquals(MainActivity.clubNames[60], MainActivity.seasonManager.userTeamName);
        assertEquals(MainActivity.clubNames[60], menu.getTitle().toString());
    }

    /**
     * The file is spoiled after the list was built, so the row is still shown but loading fails: a
     * toast appears, no screen starts and the list stays open.
     */
    @Test
    public void failedLoadStaysOnListWithToast() throws Exception {
        MenuActivity old = Play.newGame(60);
        old.onBackPressed();
        LadespielActivity load = openLoadList();
        writeGarbage(new File(load.getFilesDir(), "savegame_1.afm")); // unreadable, no backup
        ((ListView) load.findViewById(R.id.listViewSavegame)).performItemClick(null, 0, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Das gespeicherte Spiel ist nicht vorhanden"));
        assertNull(shadowOf(load).getNextStartedActivity());
        assertFalse(load.isFinishing());
    }

    /**
     * Two back presses leave savegame_1 and savegamealt_1. A garbage file in slot 7 with an
     * earlier file time sorts below slot 1 and shows as incompatible. Tapping it starts nothing
     * and only offers deletion.
     */
    @Test
    public void incompatibleSaveCanOnlyBeDeletedAndLongPressDeletesWithBackup() throws Exception {
        MenuActivity menu = Play.newGame(60);
        menu.onBackPressed();
        menu.onBackPressed(); // second save keeps the first as backup
        File dir = menu.getFilesDir();
        assertTrue(new File(dir, "savegamealt_1.afm").exists());
        File bad = new File(dir, "savegame_7.afm");
        writeGarbage(bad);
        assertTrue(bad.setLastModified(1000000000000L));

        LadespielActivity load = openLoadList();
        ListView list = load.findViewById(R.id.listViewSavegame);
        assertTrue(rowText(list, 1).startsWith("Inkompatibel\n\nVeraltete Sicherung vom\n"));
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(load).getNextStartedActivity());
        assertEquals("Dieses Spiel löschen?", dialogMessage());
        Play.dialogButton(YES);
        assertFalse(bad.exists());
        assertEquals(1, list.getAdapter().getCount());

        // A long press on the valid save asks the same question and deletes both the save and its
        // backup, which empties the list.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals("Dieses Spiel löschen?", dialogMessage());
        Play.dialogButton(YES);
        assertFalse(new File(dir, "savegame_1.afm").exists());
        assertFalse(new File(dir, "savegamealt_1.afm").exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * NachrichtActivity.start takes a title, a text, three button captions and an image resource.
     * Back is ignored, and the first two buttons leave the screen open, with button2ok gone once
     * both have been clicked. Only the third caption, shown on button3ok, closes the screen.
     */
    @Test
    public void messageShowsItsContentAndClosesOnlyByItsButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NachrichtActivity.start(main, "Abstieg!", "Leider abgestiegen.", "Bis", "auf", "Asche", R.mipmap.nachricht_abstieg);
        NachrichtActivity msg = Play.next(main, NachrichtActivity.class);
        assertEquals("Abstieg!", msg.getTitle().toString());
        assertEquals("Leider abgestiegen.", text(msg, R.id.textView));
        ImageView image = msg.findViewById(R.id.imageView);
        assertEquals(R.mipmap.nachricht_abstieg, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("Asche", text(msg, R.id.button3ok));

        msg.onBackPressed();
        assertFalse(msg.isFinishing());
        Play.click(msg, "Bis");
        Play.click(msg, "auf");
        assertEquals(View.GONE, msg.findViewById(R.id.button2ok).getVisibility());
        assertFalse(msg.isFinishing());
        Play.click(msg, "Asche");
        assertTrue(msg.isFinishing());
    }
}
