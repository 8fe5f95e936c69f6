/*
 * Plays league matchdays from the menu with the shared SeasonManager and checks what they change.
 * The checks cover money and bookings, the save, stadium works, the screens opened, the last
 * matchday and the winter break. playRound pops started intents until it finds the round's screen,
 * builds it, records the remaining starts as short names, and then refreshes the menu as a resumed
 * menu would. Other tests open the results, table, strength and TV screens from the menu and
 * compare their rows cell by cell with the model's arrays. Matchdays deep into the season are
 * reached by setting roundIndex and phase directly.
 */
package com.ixvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The league season from the main menu: matchday, results, winter break, tables, TV money. */
@RunWith(RobolectricTestRunner.class)
public class SpieltagLigaTest {
    /** Screens the last round started, in start order (the last on top). */
    private final List<String> opened = new ArrayList<>();

    /** "Nächste Runde", "JA", then the round's screen as the menu started it. */
    private <T extends Activity> T playRound(MenuActivity menu, Class<T> type) {
        Play.click(menu, "Nächste Runde");
        Play.dialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent i;
        do { // latest first: the round, then a line-up screen from the short-squad warning
            i = shadowOf(menu).getNextStartedActivity();
            assertNotNull("no " + type.getSimpleName(), i);
        } while (!i.getComponent().getClassName().equals(type.getName()));
        // Setting up the round plays it; the screens it starts land on the same queue and are read
        // next.
        T round = Robolectric.buildActivity(type, i).setup().get();
        // Cleared only after the round is built, so the list holds the starts of this round alone.
        opened.clear();
        while ((i = shadowOf(menu).getNextStartedActivity()) != null) {
            // The short class name starts with a dot when the class is in the app package;
            // substring(1) drops it.
            String screen = i.getComponent().getShortClassName().substring(1);
            // Added at the front, so the list ends in start order; message screens carry their
            // title, as in "NachrichtActivity:Meisterschaft!".
            opened.add(0, i.hasExtra("titel") ? screen + ":" + i.getStringExtra("titel") : screen);
        }
        // The line-up screen appears only with a short squad, so it is dropped; remove(Object)
        // removes the first match only.
        opened.remove("AufstellungActivity");
        menu.refreshDisplay(); // as onResume on the way back
        return round;
    }

    private static <T extends Activity> T open(MenuActivity menu, String button, Class<T> type) {
        Play.click(menu, button);
        return Play.next(menu, type);
    }

    /** The trimmed cell texts of each row of a table, separators skipped. */
    private static List<List<String>> rows(Activity a, int tableId) {
        List<List<String>> rows = new ArrayList<>();
        ViewGroup t = a.findViewById(tableId);
        for (int r = 0; r < t.getChildCount(); r++) {
            // Rows that are not TableRow, such as separator views, are skipped; every cell of a
            // row is cast to TextView.
            if (!(t.getChildAt(r) instanceof TableRow)) continue;
            TableRow row = (TableRow) t.getChildAt(r);
            List<String> cells = new ArrayList<>();
            for (int c = 0; c < row.getChildCount(); c++) cells.add(((TextView) row.getChildAt(c)).getText().toString().trim());
            rows.add(cells);
        }
        return rows;
    }

    @Test
    public void matchdayPlaysLeaguesBooksMoneySavesAndOpensScreens() {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        int cash = g.cash;
        double club0 = g.teamStrength[0][1];
        // One week of works left with 2000 seats pending: the round completes the works, giving
        // 10000 seats and a toast about Stadionausbau.
        g.stadiumBuildWeeks = 1; // last week of stadium works
        g.pendingCapacity = 2000;

        SpieltagLigaActivity day = playRound(menu, SpieltagLigaActivity.class);

        assertEquals(2, g.phase);
        assertEquals(2, g.roundIndex);
        // the user (club 53) is at home on matchday 1: spectators and tickets booked
        assertEquals(1, g.transactions.size());
        assertTrue(g.scoutReports > 0);
        int tvRank = 1;
        while (g.standings[3][tvRank][0] != g.userTeamIndex) tvRank++;
        // TV money per matchday is the club's TV-ranking amount divided by 34 matchdays, with the
        // user's rank found by searching league 3's ranking.
        assertEquals(g.ratingTable[3][tvRank] / 34, g.tvRevenue);
        assertEquals(g.totalValue / 59, g.matchCounter);
        // The new cash is the old amount plus fanMood and TV money, minus ticketSales,
        // matchCounter and weeklyIncome; any other booking breaks this equality.
        assertEquals(cash + g.fanMood - g.ticketSales + g.tvRevenue - g.matchCounter - g.weeklyIncome, g.cash);
        assertEquals(10000, g.stadiumCapacity);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Stadionausbau"));
        // A delta of 0.0 means any change at all passes.
        assertNotEquals(club0, g.teamStrength[0][1], 0.0); // club 0 drifts too
        assertEquals(2, NumberFormatter.loadGame(day, g.season).phase);
        // In start order, so the results screen, started last, is on top.
        assertEquals(List.of("FinanzenActivity", "TabelleLigaActivity", "SpieltagLigaErgebnisseActivity"), opened);
    }

    @Test
    public void lastMatchdayShowsChampionshipMessage() {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        // Matchday 34 lies behind cup and international rounds, so it is set here; the user takes
        // over league 1's last club with a lead no matchday can close.
        g.roundIndex = 57;
        g.phase = 34;
        // The user takes over the club at place 18 of league 1 and gets 100 points, out of reach
        // for any rival in one matchday.
        g.userTeamIndex = g.squadIndex[1][18][0];
        g.difficulty = 1;
        g.squadIndex[1][18][7] = 100;
        // The menu redraws only on refresh, so the changed round must be pushed to it.
        menu.refreshDisplay();

        playRound(menu, SpieltagLigaActivity.class);

        assertEquals(35, g.phase);
        // The championship message is started between the finances and the table.
        assertEquals(List.of("FinanzenActivity", "NachrichtActivity:Meisterschaft!", "TabelleLigaActivity", "SpieltagLigaErgebnisseActivity"), opened);
    }

    @Test
    public void resultsBrowseLeaguesAndMatchdays() {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        playRound(menu, SpieltagLigaActivity.class);

        SpieltagLigaErgebnisseActivity res = open(menu, "Ergebnisse", SpieltagLigaErgebnisseActivity.class);
        assertTrue(Play.textOf(res).contains("3. Liga") && Play.textOf(res).contains("1. Spieltag"));
        // The third press leaves the view on league 1, as the next assert shows.
        for (int k = 0; k < 3; k++) Play.click(res, "<"); // the league's arrow comes first
        // Fixture 9 of league 1 on matchday 1 and its score at the same indices in cupSchedule;
        // table row 8 is the ninth.
        int[] fx = g.leagueSchedule[1][1][9], sc = g.cupSchedule[1][1][9];
        assertTrue(Play.textOf(res).contains("1. Liga"));
        assertEquals(List.of(g.teamNames[fx[1]], "- " + g.teamNames[fx[2]], sc[1] + " : " + sc[2]), rows(res, R.id.tableSpiele).get(8));
        // Called directly because find() would hit the league's ">" before the matchday's.
        res.buttonSpieltagRechtsOnClick(null); // the matchday's ">": not yet played
        assertTrue(Play.textOf(res).contains("2. Spieltag"));
        // An unplayed match shows "-" in the score column.
        assertEquals("-", rows(res, R.id.tableSpiele).get(0).get(2));
    }

    @Test
    public void tableAgreesWithResultsAfterSeveralRounds() {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        playRound(menu, SpieltagLigaActivity.class);
        playRound(menu, SpieltagLigaActivity.class);
        // The third round is a cup round, so phase counts only league matchdays and is 4 after
        // three of them.
        playRound(menu, PokalActivity.class);
        playRound(menu, SpieltagLigaActivity.class);
        assertEquals(4, g.phase);

        int[][] s = new int[64][8]; // per club as in the table: 1 W, 2 D, 3 L, 4 for, 5 against, 7 points
        for (int z = 1; z <= 3; z++) {
            for (int d = 1; d < g.phase; d++) {
                for (int i = 1; i <= 9; i++) {
                    int h = g.leagueSchedule[z][d][i][1], a = g.leagueSchedule[z][d][i][2];
                    int gh = g.cupSchedule[z][d][i][1], ga = g.cupSchedule[z][d][i][2];
                    s[h][4] += gh; s[h][5] += ga; s[a][4] += ga; s[a][5] += gh;
                    // w is -1 on a draw, which gives each side one point; otherwise the winner
                    // gets three.
                    int w = gh > ga ? h : gh < ga ? a : -1;
                    if (w < 0) { s[h][2]++; s[a][2]++; s[h][7]++; s[a][7]++; }
                    else { s[w][1]++; s[w == h ? a : h][3]++; s[w][7] += 3; }
                }
            }
        }

        TabelleLigaActivity table = open(menu, "Tabelle", TabelleLigaActivity.class);
        // The table pads club names with two spaces, and find() compares whole texts, so the
        // padding must match.
        TextView user = (TextView) Play.find(table.getWindow().getDecorView(), g.teamNames[g.userTeamIndex] + "  ");
        assertEquals(ContextCompat.getColor(table, R.color.colorTabelleSelbst), user.getCurrentTextColor());
        // Two presses move from league 3 to league 1; the loop's update then presses ">" after
        // checking each league.
        Play.click(table, "<");
        Play.click(table, "<");
        for (int z = 1; z <= 3; z++, Play.click(table, ">")) {
            assertTrue(Play.textOf(table).contains(z + ". Liga"));
            List<List<String>> rows = rows(table, R.id.tableTabelle);
            // Starts above any real key, so the first row always passes.
            int[] prev = {999, 999, 999};
            for (int r = 1; r <= 18; r++) {
                int c = g.squadIndex[z][r][0], diff = s[c][4] - s[c][5];
                assertEquals(List.of(r + ".", g.teamNames[c], "" + s[c][1], "" + s[c][2], "" + s[c][3], "" + s[c][4], ":",
                        "" + s[c][5], (diff > 0 ? "+" : "") + diff, "" + s[c][7]), rows.get(r - 1));
                int[] key = {s[c][7], diff, s[c][4]};
                // Arrays.compare is lexicographic, so this checks the order by points, then goal
                // difference, then goals scored, each descending.
                assertTrue("order " + z + "/" + r, Arrays.compare(prev, key) >= 0);
                prev = key;
            }
        }
    }

    @Test
    public void winterBreakPassesAWeek() {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        g.roundIndex = 26; // after matchday 17, behind cup and international rounds: set here
        g.phase = 18;
        menu.refreshDisplay();
        assertTrue(Play.textOf(menu).contains("Winterpause (4 Wochen)"));
        int cash = g.cash;

        // The winter-break screen finishes itself instead of staying open.
        assertTrue(playRound(menu, SpieltagLigaWinterpauseActivity.class).isFinishing());

        // A winter week advances the round index but not the phase, and cash drops by the weekly
        // costs only.
        assertEquals(27, g.roundIndex);
        assertEquals(18, g.phase);
        assertEquals(cash - g.totalValue / 59 - g.weeklyIncome, g.cash);
        assertTrue(Play.textOf(menu).contains("Winterpause (3 Wochen)"));
    }

    @Test
    public void teamStrengthsRankEachLeague() {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        TabelleLigaStaerkeActivity st = open(menu, "Teamstärken", TabelleLigaStaerkeActivity.class);
        for (int z = 3; z >= 1; z--, Play.click(st, "<")) {
            // Each page shows club (z - 1) * 18 + 17, the last club numbered into that league, for
            // example 53 for league 3.
            assertTrue(Play.textOf(st).contains(z + ". Liga\n") && Play.textOf(st).contains(g.teamNames[(z - 1) * 18 + 17]));
            List<List<String>> rows = rows(st, R.id.tableTabelle); // header, then 18 clubs
            // Row 0 is the header; the strengths in column 1 must not rise down the 18 clubs.
            for (int r = 2; r <= 18; r++) assertTrue(Long.parseLong(rows.get(r).get(1)) <= Long.parseLong(rows.get(r - 1).get(1)));
        }
    }

    @Test
    public void tvMoneyRankingShowsMoneyPerPlace() {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        TVGeldActivity tv = open(menu, "TV Gelder", TVGeldActivity.class);
        // Like the other screens it starts on league 3, so two presses reach league 1.
        Play.click(tv, "<");
        Play.click(tv, "<");
        assertTrue(Play.textOf(tv).contains("1. Liga"));
        List<List<String>> rows = rows(tv, R.id.tableTVRangliste);
        // Column 8 shows the amount per place from ratingTable, formatted in thousands.
        for (int r = 1; r <= 18; r++) assertEquals(NumberFormatter.formatThousands(g.ratingTable[1][r]), rows.get(r - 1).get(8));
    }
}
