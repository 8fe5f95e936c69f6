/*
 * Tests the national cup against the shared SeasonManager by playing real rounds from the menu.
 * Helpers press the round button, confirm it and build whichever screen the menu started.
 * shirtNumbers[round][tie] is read as a tie: indices 1 and 2 hold the clubs, 3 and 4 their goals,
 * and 5 the penalties mark. Because the shadow queue of started intents is common to every
 * activity, the helpers drain it after each round so later reads see only new starts. Some tests
 * alter strengths or fixtures after a round is started but before its screen is built, because
 * building the screen is what plays the ties.
 */
package com.ixvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The national cup: a round played from the menu, its results screen, level ties, the final. */
@RunWith(RobolectricTestRunner.class)
public class PokalTest {

    /** Presses "Nächste Runde" and "JA"; returns the round screen's intent (the latest start). */
    static Intent startRound(MenuActivity menu) {
        Play.click(menu, "Nächste Runde");
        Play.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The most recent start is the round's screen; it is taken before started() empties the
        // queue of the other starts.
        Intent round = shadowOf(menu).getNextStartedActivity();
        // Drains the remaining starts so that playUntil and later reads are not confused by
        // screens opened along with the round.
        started(menu);
        return round;
    }

    static <T extends Activity> T run(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Plays rounds from the menu until the next round's code is the given one. */
    static void playUntil(MenuActivity menu, String code) throws Exception {
        SeasonManager g = MainActivity.seasonManager;
        // roundIndex is one-based and points at the upcoming round, so positionCodes[roundIndex -
        // 1] is the next round's code. The loop has no other exit, so the code must come up.
        while (!g.positionCodes[g.roundIndex - 1].equals(code)) {
            Intent i = startRound(menu);
            // The screen class is resolved from the intent, so league, cup and international
            // rounds all play through this loop; the starts each round screen makes are drained
            // and dropped.
            started(run(i, Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class)));
        }
    }

    /** Class names of everything started since the last call (all activities share one list). */
    static List<String> started(Activity a) {
        List<String> names = new ArrayList<>();
        // Each call pops one intent until the queue returns null.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** Title of the message screen the activity started, or null. */
    static String messageTitle(Activity a) {
        String title = null;
        // Every start is drained. If several message screens were started, the title of the last
        // one popped is returned.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(NachrichtActivity.class.getName())) {
                title = i.getStringExtra("titel");
            }
        }
        return title;
    }

    @Test
    public void cupRoundPlaysAllTiesDrawsWinnersBooksAndSaves() throws Exception {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        playUntil(menu, "P1");
        // Removes any save for this season, so the reload check below can only see the file
        // written by the cup round.
        new File(menu.getFilesDir(), "savegame_" + g.season + ".afm").delete();
        PokalActivity cup = run(startRound(menu), PokalActivity.class);

        Set<Integer> winners = new HashSet<>();
        Set<Integer> next = new HashSet<>();
        // Round 1 has 32 ties. Tie i feeds slot 2 - i % 2 of tie (i + 1) / 2 in round 2: ties 1
        // and 2 fill slots 1 and 2 of tie 1, and tie 3 fills slot 1 of tie 2.
        for (int i = 1; i <= 32; i++) {
            int[] t = g.shirtNumbers[1][i];
            assertNotEquals("tie " + i + " ends level", t[3], t[4]);
            winners.add(t[3] > t[4] ? t[1] : t[2]);
            next.add(g.shirtNumbers[2][(i + 1) / 2][2 - i % 2]);
        }
        assertEquals(winners, next);
        // fitnessFlag must be true exactly when the user's club is among the winners.
        assertEquals(winners.contains(g.userTeamIndex), g.fitnessFlag);
        // The user's club played at home: gate money at half the ticket price, and the round's prize.
        assertTrue(g.trainingCount > 0 && g.trainingCount <= g.stadiumCapacity);
        // Integer arithmetic: 5000 spectators at a ticket price of 20 give 5000 * 20 / 2 = 50000,
        // and odd products lose the half unit.
        assertEquals(g.trainingCount * g.trainingCostTable[1] / 2, g.leagueWins);
        assertEquals(g.salaryTable[1], g.transferCount);
        assertEquals("1. Pokalrunde", g.transactions.get(g.transactions.size() - 1).playerName);
        // Loading the save for this season must already give 2 in daysLeft, so the round's state
        // is written before the menu returns.
        assertEquals(2, NumberFormatter.loadGame(menu, g.season).daysLeft);
        List<String> screens = started(cup);
        assertTrue(screens.contains(FinanzenActivity.class.getName()));
        assertTrue(screens.contains(PokalErgebnisseActivity.class.getName()));
    }

    static String shown(Activity a) {
        // Pairs the round label with the number of table rows: the first cup round lists 32 rows
        // and the second 16.
        return ((TextView) a.findViewById(R.id.textViewRunde)).getText() + " "
                + ((TableLayout) a.findViewById(R.id.tableLayout)).getChildCount();
    }

    @Test
    public void cupResultsBrowseRoundsAndLeadToInternationalResults() throws Exception {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        playUntil(menu, "L3");
        Play.click(menu, "Pokale");
        PokalErgebnisseActivity results = Play.next(menu, PokalErgebnisseActivity.class);

        assertEquals("1. Pokalrunde 32", shown(results));
        int[] t = g.shirtNumbers[1][1];
        // The away club is shown with its league in brackets, club index / 18 + 1 (club 40 gives
        // league 3), and the score is indented on the next line.
        assertTrue(Play.textOf(results).contains(g.teamNames[t[2]] + " (" + (t[2] / 18 + 1) + ")\n   " + t[3] + " : " + t[4]));
        Play.click(results, ">");
        assertEquals("2. Pokalrunde 16", shown(results));
        Play.click(results, ">");
        // Paging right past the last drawn round stays on it, because round 2 is drawn but
        // unplayed.
        assertEquals("the unplayed round is the last", "2. Pokalrunde 16", shown(results));
        Play.click(results, "<");
        assertEquals("1. Pokalrunde 32", shown(results));

        // Leaving for the international results finishes this screen instead of stacking it.
        Play.click(results, "Pokal >");
        Play.next(results, InternationalErgebnisActivity.class);
        assertTrue(results.isFinishing());
    }

    @Test
    public void levelTiesGoToExtraTimeAndPenaltiesButNotInTheLeague() throws Exception {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        playUntil(menu, "P1");
        Intent round = startRound(menu);
        // Set-up: no club can score in open play (attack 0 against defence 210); penalties (0..300) can.
        for (double[] s : g.teamStrength) {
            s[1] = 0;
            s[2] = 210;
        }
        // simulateMatch with 0 as third argument runs a league match; with these strengths it ends
        // 0:0, and the third value stays 0, so a level league game stays a draw.
        assertEquals("league match", "[0, 0, 0]", java.util.Arrays.toString(g.simulateMatch(0, 1, 0)));
        run(round, PokalActivity.class);

        for (int i = 1; i <= 32; i++) {
            int[] t = g.shirtNumbers[1][i];
            // 2 in slot 5 marks a tie decided on penalties, after which the two goal counts must
            // differ.
            assertEquals("penalties in tie " + i, 2, t[5]);
            assertNotEquals(t[3], t[4]);
        }
        Play.click(menu, "Pokale");
        assertTrue(Play.textOf(Play.next(menu, PokalErgebnisseActivity.class)).contains("(n.E.)"));
    }

    @Test
    public void winningTheFinalShowsItsMessage() throws Exception {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        playUntil(menu, "P6");
        Intent round = startRound(menu);
        // Set-up: the user's club is in the final and certain to win it.
        int[] tie = g.shirtNumbers[6][1];
        // Whichever side the user's club was drawn on, it is moved to slot 1 and the opponent to
        // slot 2.
        int opponent = tie[1] == g.userTeamIndex ? tie[2] : tie[1];
        tie[1] = g.userTeamIndex;
        tie[2] = opponent;
        // Set because, as the first test shows, the flag follows the user's club staying in the
        // cup.
        g.fitnessFlag = true;
        // Forced after the round is started but before its screen is built, since building the
        // screen plays the final.
        g.teamStrength[g.userTeamIndex] = new double[]{0, 1000, 1000};
        g.teamStrength[opponent] = new double[]{0, -1000, -1000};
        PokalActivity cup = run(round, PokalActivity.class);

        assertTrue(tie[3] > tie[4]);
        // A won final sets morale to 7 and books prize entries 6 and 7 together into
        // suspensionCount.
        assertEquals(7, g.morale);
        assertEquals(g.salaryTable[6] + g.salaryTable[7], g.suspensionCount);
        assertEquals("Pokalsieg!", messageTitle(cup));
    }
}
