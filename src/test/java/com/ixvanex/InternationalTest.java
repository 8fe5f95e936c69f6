/*
 * Robolectric tests of the international competitions, built on PokalTest helpers that play the
 * season up to a named round, start that round and run the resulting screen. Games are set up
 * either with the user's club in the MeisterCup or in no cup. The tests then check group tables,
 * prize and ticket money, the save file, knockout results and the next-round draw, and the
 * browsing of InternationalErgebnisActivity. Where an outcome must be certain, the tests overwrite
 * budgets, team strength or first-leg scores on the shared SeasonManager between starting a round
 * and running it, so the run uses the rigged values.
 */
package com.ixvanex;

import static com.ixvanex.PokalTest.playUntil;
import static com.ixvanex.PokalTest.run;
import static com.ixvanex.PokalTest.startRound;
import static com.ixvanex.PokalTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** MeisterCup and EuropaCup: a group matchday, knockout legs and their draw, a final, the results screen. */
@RunWith(RobolectricTestRunner.class)
public class InternationalTest {

    /** A new game whose club is then club 0, which the code's own draw puts into the MeisterCup. */
    static MenuActivity newGameInMeisterCup() {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        // Switching to club 0 and difficulty 1 before advanceWeek lets the game's own draw place
        // the club in the MeisterCup, which the assertion confirms.
        g.userTeamIndex = 0;
        g.userTeamName = g.teamNames[0];
        g.difficulty = 1;
        g.advanceWeek();
        assertTrue(g.meisterCupUser);
        return menu;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static InternationalErgebnisActivity openResults(MenuActivity menu) {
        Play.click(menu, "Pokale");
        PokalErgebnisseActivity cup = Play.next(menu, PokalErgebnisseActivity.class);
        // The cup results screen leads to the international one through its "Pokal >" button.
        Play.click(cup, "Pokal >");
        return Play.next(cup, InternationalErgebnisActivity.class);
    }

    /** After one matchday of two games, every group's points, goals and differences add up. */
    static void checkGroups(CupSlot[][] groups, int count) {
        for (int i = 1; i <= count; i++) {
            int points = 0, goals = 0, diff = 0;
            for (int j = 1; j <= 4; j++) {
                points += groups[i][j].points;
                goals += groups[i][j].goalsFor - groups[i][j].goalsAgainst;
                diff += groups[i][j].goalDiff;
            }
            // Two games per group give 2 points for a draw and 3 for a win each, so a group holds
            // 4 to 6 points in total.
            assertTrue(points >= 4 && points <= 6);
            // Every goal scored is one conceded in the same group, so goals for minus against and
            // the goal differences both sum to zero.
            assertEquals(0, goals);
            assertEquals(0, diff);
        }
    }

    @Test
    public void meisterCupMatchdayPlaysGroupsBooksMoneyAndSaves() throws Exception {
        MenuActivity menu = newGameInMeisterCup();
        SeasonManager g = MainActivity.seasonManager;
        playUntil(menu, "I1");
        // Removes any earlier save of this season, so the loadGame check below can only read the
        // save written by this matchday.
        new File(menu.getFilesDir(), "savegame_" + g.season + ".afm").delete();
        InternationalPokalActivity round = run(startRound(menu), InternationalPokalActivity.class);

        checkGroups(g.meisterCupGroups, 8);
        checkGroups(g.europaCupGroups, 12);
        // The user's match is one of the two group fixtures of the matchday.
        Fixture f = g.meisterCupFixtures[g.getUserGroupIndex()][1];
        if (!f.home.managerName.equals(g.userTeamName) && !f.away.managerName.equals(g.userTeamName)) {
            f = g.meisterCupFixtures[g.getUserGroupIndex()][2];
        }
        boolean home = f.home.managerName.equals(g.userTeamName);
        int margin = home ? f.homeGoals - f.awayGoals : f.awayGoals - f.homeGoals;
        // Prize money lands in goalsConceded: prizeMoney[0] for playing, plus [1] for a win or [2]
        // for a draw.
        assertEquals(g.prizeMoney[0] + (margin > 0 ? g.prizeMoney[1] : margin == 0 ? g.prizeMoney[2] : 0), g.goalsConceded);
        // Ticket income goes to newsCount, as stadium capacity times trainingCostTable[5], and
        // only for a home match.
        assertEquals(home ? g.stadiumCapacity * g.trainingCostTable[5] : 0, g.newsCount);
        assertEquals(2, NumberFormatter.loadGame(menu, g.season).lastRoundType);
        assertTrue(started(round).contains(InternationalErgebnisActivity.class.getName()));
    }

    @Test
    public void clubInNoCupStillSeesBothCupsPlayedAndBrowsesTheirGroups() throws Exception {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        playUntil(menu, "I1");
        // Without a cup place the results screen is not started and no prize money is booked, yet
        // the groups are still played.
        assertFalse(started(run(startRound(menu), InternationalPokalActivity.class)).contains(InternationalErgebnisActivity.class.getName()));
        assertEquals(0, g.goalsConceded);
        checkGroups(g.meisterCupGroups, 8);

        InternationalErgebnisActivity results = openResults(menu);
        assertEquals("MeisterCup", text(results, R.id.textViewPokal));
        assertEquals("Gruppenrunde", text(results, R.id.textViewRunde));
        assertEquals("Gruppe A", text(results, R.id.textViewGruppe));
        assertEquals(6, ((TableLayout) results.findViewById(R.id.tableLayoutTabelle)).getChildCount());
        // Group A's first fixture must appear with its score in the results screen.
        assertTrue(Play.textOf(results).contains(g.meisterCupFixtures[1][1].homeGoals + "\n : \n" + g.meisterCupFixtures[1][1].awayGoals));
        results.findViewById(R.id.imageButtonGruppeRechts).performClick();
        assertEquals("Gruppe B", text(results, R.id.textViewGruppe));
    }

    @Test
    public void knockoutTiesGoByAggregateThenAwayGoalsThenPenaltiesAndAreBrowsed() throws Exception {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        playUntil(menu, "I8");
        Intent secondLegs = startRound(menu);
        // Set-up first legs of the EuropaCup ZR; no club can score in open play in the second legs.
        int[][] firstLeg = {{1, 1}, {0, 0}, {1, 0}};
        for (int k = 1; k <= 16; k++) {
            Fixture f = g.leagueFixtures[1][1][k];
            // k % 3 picks the pattern: 1 gives 0:0, 2 gives 1:0 and 0 gives 1:1, so ties 1, 4, 7,
            // 10, 13 and 16 end 0:0 twice and go to penalties.
            f.homeGoals = firstLeg[k % 3][0];
            f.awayGoals = firstLeg[k % 3][1];
            f.home.budgets = new double[]{0, 0, 210};
            f.away.budgets = new double[]{0, 0, 210};
        }
        run(secondLegs, InternationalPokalActivity.class);

        Set<String> expected = new HashSet<>();
        Set<String> drawn = new HashSet<>();
        for (int k = 1; k <= 16; k++) {
            Fixture first = g.leagueFixtures[1][1][k], second = g.leagueFixtures[1][2][k];
            // After 0:0 in both legs the shoot-out is marked " n.E.", and its winner is the club
            // with more goals in the second leg's shown score.
            if (k % 3 == 1) {
                assertEquals(" n.E.", second.suffix);
                assertNotEquals(second.homeGoals, second.awayGoals);
                expected.add((second.homeGoals > second.awayGoals ? second.home : second.away).managerName);
            } else {
                assertEquals("no extra time", "", second.suffix);
                // 1:0 goes to the first-leg host on aggregate, 1:1 to its guest on away goals.
                expected.add((first.awayGoals == 0 ? first.home : first.away).managerName);
            }
            // The test reads the home club for odd k and the away club for even k, so every slot
            // of the eight next-round fixtures is collected once; the set comparison checks who
            // qualified, not who meets whom.
            Fixture next = g.leagueFixtures[2][1][(k + 1) / 2];
            drawn.add((k % 2 == 1 ? next.home : next.away).managerName);
        }
        assertEquals(expected, drawn);

        InternationalErgebnisActivity results = openResults(menu);
        assertEquals("Achtelfinale", text(results, R.id.textViewRunde));
        Play.click(results, ">");
        assertEquals("EuropaCup", text(results, R.id.textViewPokal));
        assertEquals("Zwischenrunde", text(results, R.id.textViewRunde));
        TableLayout ties = results.findViewById(R.id.tableLayoutPaarungen);
        // All 16 EuropaCup Zwischenrunde ties are listed as rows.
        assertEquals(16, ties.getChildCount());
        assertTrue(Play.textOf(results).contains(" n.E."));
        // Tie 3 (1:1, then 0:0): the first-leg guest is shown as through.
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) ((ViewGroup) ties.getChildAt(2)).getChildAt(2)).getTypeface());
        ViewGroup roundRow = (ViewGroup) results.findViewById(R.id.textViewRunde).getParent();
        // Child 2 of the round row steps back to the Achtelfinale with its 8 ties.
        roundRow.getChildAt(2).performClick();
        assertEquals("Achtelfinale", text(results, R.id.textViewRunde));
        assertEquals(8, ties.getChildCount());
    }

    @Test
    public void winningTheMeisterCupFinalShowsItsMessage() throws Exception {
        MenuActivity menu = newGameInMeisterCup();
        SeasonManager g = MainActivity.seasonManager;
        playUntil(menu, "I15");
        Intent round = startRound(menu);
        // Set-up: the user's club is in the final and certain to win it.
        Fixture last = g.europaFixtures[4][1][1];
        // If the user was the away club, the home club becomes the opponent, so the user is not on
        // both sides once set as home.
        if (last.away.managerName.equals(g.userTeamName)) {
            last.away = last.home;
        }
        // The user's team object comes from its MeisterCup group slot, matched by manager name.
        for (int j = 1; j <= 4; j++) {
            CupSlot s = g.meisterCupGroups[g.getUserGroupIndex()][j];
            if (s.team.managerName.equals(g.userTeamName)) {
                last.home = s.team;
            }
        }
        // Negative budgets for the opponent and strength 1000 for the user make the win certain.
        last.away.budgets = new double[]{0, -1000, -1000};
        g.teamStrength[g.userTeamIndex] = new double[]{0, 1000, 1000};
        g.meisterCupUser = true;
        InternationalPokalActivity cup = run(round, InternationalPokalActivity.class);

        assertTrue(last.homeGoals > last.awayGoals);
        // Winning leaves pendingEvents at 6 and books prizeMoney[6] plus [7] into goalsScored.
        assertEquals(6, g.pendingEvents);
        assertTrue(g.meisterCupUser);
        assertEquals(g.prizeMoney[6] + g.prizeMoney[7], g.goalsScored);
        assertEquals("MeisterCup!!", PokalTest.messageTitle(cup));
    }
}
