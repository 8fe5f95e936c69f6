/*
 * Plays or skips a whole season on the shared SeasonManager and checks the season-end screen and
 * the rollover into the next season. It covers promotion and relegation, the fresh tables and cup
 * draw, history and titles, league 1's all-time table, contracts, and firing after relegation.
 * nextRound builds every screen a round starts, in the order the shadow queue returns them, then
 * pauses and resumes the menu so it redraws. Tests either play all rounds through the menu or jump
 * to the last round by setting roundIndex and phase and planting both international finals.
 * squadIndex[league][place] is read as a table row with the club at index 0 and points at index 7.
 */
package com.ixvanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** A season played through the menu, its end and the start of the next one. */
@RunWith(RobolectricTestRunner.class)
public class SaisonendeActivityTest {

    /** Screens opened by the last round, in the order a player sees them (top of the stack first). */
    private final List<Activity> opened = new ArrayList<>();

    /** "Nächste Runde", "JA", every screen started on the way, then back to the menu. */
    private void nextRound(MenuActivity menu) throws Exception {
        // Cleared for each round, so screens() and seasonEndText() see only the last round.
        opened.clear();
        Play.click(menu, "Nächste Runde");
        Play.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The queue returns the latest start first, so the list runs from the top screen
        // downwards.
        for (Intent i; (i = shadowOf(menu).getNextStartedActivity()) != null; ) {
            Class<? extends Activity> type = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            // Setting up each screen runs the work it does on creation, including the season-end
            // rollover itself.
            opened.add(Robolectric.buildActivity(type, i).setup().get());
        }
        // Pausing and resuming stand in for coming back to the menu, so it redraws with the new
        // round label, such as "Saisonende" or "1. Spieltag".
        Instrumentation in = new Instrumentation();
        in.callActivityOnPause(menu);
        in.callActivityOnResume(menu);
    }

    /** Simple class name and title of each screen the last round opened. */
    private String screens() {
        StringBuilder sb = new StringBuilder();
        for (Activity a : opened) {
            sb.append(a.getClass().getSimpleName()).append(':').append(a.getTitle()).append('\n');
        }
        return sb.toString();
    }

    private String seasonEndText() {
        for (Activity a : opened) {
            if (a instanceof SaisonendeActivity) {
                return Play.textOf(a);
            }
        }
        // The failure lists the screens that were opened, showing what came instead of the season
        // end.
        throw new AssertionError("no season end in\n" + screens());
    }

    private static int row(SeasonManager gs, int league, int club) {
        // Places start at 1. The loop has no bound, so the club must be in that league's table.
        int r = 1;
        while (gs.squadIndex[league][r][0] != club) {
            r++;
        }
        return r;
    }

    private static void swapRows(int[][] table, int a, int b) {
        int[] t = table[a];
        table[a] = table[b];
        table[b] = t;
    }

    /** Skips to round "F" with both international finals won by the given clubs at home. */
    private static void skipToSeasonEnd(SeasonManager gs, String meisterCupWinner, String europaCupWinner) {
        // With roundIndex equal to the array length, positionCodes[roundIndex - 1] is the last
        // code, the season-end round, and phase 35 is what follows matchday 34.
        gs.roundIndex = gs.positionCodes.length;
        gs.phase = 35;
        gs.europaFixtures[4][1][1] = finalWonBy(meisterCupWinner);
        gs.leagueFixtures[5][1][1] = finalWonBy(europaCupWinner);
    }

    private static Fixture finalWonBy(String club) {
        Fixture f = new Fixture();
        f.home.managerName = club;
        // The away side is entry 100 of foreignClubs; only homeGoals is set, so the home club is
        // ahead.
        f.away.managerName = MainActivity.foreignClubs[100];
        f.homeGoals = 1;
        return f;
    }

    @Test
    public void seasonPlayedThroughMenuStartsTheNextSeason() throws Exception {
        // Position 0 gives the user club 53, last of league 3 in the start order, as the firing
        // test below relies on.
        MenuActivity menu = Play.newGame(0);
        SeasonManager gs = MainActivity.seasonManager;
        // Plays every round but the last, leaving the menu on round "F".
        for (int r = 1; r < gs.positionCodes.length; r++) {
            nextRound(menu);
        }
        assertEquals("F", gs.positionCodes[gs.roundIndex - 1]);
        assertEquals("Saisonende", ((TextView) menu.findViewById(R.id.textViewSpieltag)).getText().toString());

        // The user's club finishes third-league champion, so it goes up whatever the dice gave.
        swapRows(gs.squadIndex[3], 1, row(gs, 3, gs.userTeamIndex));
        // Read after the swap, so this is the champion's point total, checked against the history
        // later.
        int userPoints = gs.squadIndex[3][1][7];
        // Names are kept because the rollover renumbers clubs by their new league, so indices
        // cannot be compared across seasons.
        String[][] oldPlaces = new String[5][19];
        int[][] oldPoints = new int[2][19];
        for (int l = 1; l <= 3; l++) {
            for (int p = 1; p <= 18; p++) {
                oldPlaces[l][p] = gs.teamNames[gs.squadIndex[l][p][0]];
            }
        }
        for (int p = 1; p <= 18; p++) {
            oldPoints[1][p] = gs.squadIndex[1][p][7];
        }
        for (int p = 1; p <= 10; p++) {
            // Clubs 54 to 63 lie outside the three leagues of 18; index 4 records them to count
            // how many came up.
            oldPlaces[4][p] = gs.teamNames[53 + p];
        }

        nextRound(menu);
        assertTrue(screens(), screens().startsWith("SaisonendeActivity:Saisonende\n"));
        assertTrue(screens(), screens().contains("NachrichtActivity:Aufstieg!!!"));
        assertTrue(seasonEndText().contains("Die 1. Saison ist beendet."));
        // The money shown is the total booked into the history.
        assertTrue(seasonEndText().contains("\n" + NumberFormatter.formatThousands(gs.matchHistory.get(0).profit) + "\n"));

        // The new season: counters, a fresh table with every club of each league once, the cup draw.
        assertEquals(2, gs.matchdayNumber);
        // The round counter and phase start again at 1.
        assertEquals(1, gs.roundIndex);
        assertEquals(1, gs.phase);
        for (int l = 1; l <= 3; l++) {
            for (int p = 1; p <= 18; p++) {
                // Each fresh table lists clubs (l - 1) * 18 up to l * 18 - 1 in order with every
                // count zero; for example, league 2 place 1 is club 18.
                assertArrayEquals(new int[]{(l - 1) * 18 + p - 1, 0, 0, 0, 0, 0, 0, 0, 0}, gs.squadIndex[l][p]);
            }
        }
        // 64 distinct names mean no club was lost or duplicated by the renumbering.
        assertEquals(64, new HashSet<>(Arrays.asList(gs.teamNames)).size());
        HashSet<Integer> cup = new HashSet<>();
        for (int t = 1; t <= 32; t++) {
            cup.add(gs.shirtNumbers[1][t][1]);
            cup.add(gs.shirtNumbers[1][t][2]);
        }
        // The new cup draw of 32 ties holds all 64 clubs once.
        assertEquals(64, cup.size());

        // Three up and three down between the leagues; each club's TV-ranking entry moves with it
        // and gets this season's score (league 1: 37 - place, league 2: 19 - place, else 0).
        int[][] to = {{}, {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2},
                {0, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3},
                {0, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4}};
        // to[l][p] is the expected new league for place p of league l. Places 16 to 18 go down one
        // league and places 1 to 3 of leagues 2 and 3 go up one, with league 4 meaning outside the
        // three leagues.
        for (int l = 1; l <= 3; l++) {
            for (int p = 1; p <= 18; p++) {
                int club = Arrays.asList(gs.teamNames).indexOf(oldPlaces[l][p]);
                assertEquals(oldPlaces[l][p], to[l][p], club / 18 + 1);
                int k = 1;
                // The club's row in standings is searched in its new league. Column 5 holds this
                // season's score: place 4 gets 33 in league 1 and 15 in league 2.
                while (gs.standings[club / 18 + 1][k][0] != club) {
                    k++;
                }
                assertEquals(oldPlaces[l][p], l == 1 ? 37 - p : l == 2 ? 19 - p : 0, gs.standings[club / 18 + 1][k][5]);
            }
        }
        int up = 0;
        for (int p = 1; p <= 10; p++) {
            // An index below 54 means an outside club now plays in a league.
            up += Arrays.asList(gs.teamNames).indexOf(oldPlaces[4][p]) < 54 ? 1 : 0;
        }
        assertEquals(3, up);
        // After promotion to league 2, difficulty is 2; in the firing test it is 4.
        assertEquals(2, gs.difficulty);
        assertEquals(gs.userTeamName, gs.teamNames[gs.userTeamIndex]);
        // The user's club was renumbered into league 2, and userTeamIndex still names it.
        assertEquals(2, gs.userTeamIndex / 18 + 1);

        // History, titles and the all-time table of league 1.
        assertEquals(1, gs.matchHistory.size());
        assertEquals(3, gs.matchHistory.get(0).league);
        assertEquals(1, gs.matchHistory.get(0).placement);
        assertEquals(userPoints, gs.matchHistory.get(0).points);
        assertEquals(oldPlaces[1][1], gs.lastMatches.get(0).champion);
        // eventLog holds one entry per league 1 club, in last season's place order, each with one
        // season and its points.
        assertEquals(18, gs.eventLog.size());
        for (int p = 1; p <= 18; p++) {
            MatchSettings e = gs.eventLog.get(p - 1);
            assertEquals(oldPlaces[1][p], e.name);
            assertEquals(1, e.saisons);
            assertEquals(oldPoints[1][p], e.punkte);
        }
        // The reloaded save for this season already carries season number 2.
        assertEquals(2, NumberFormatter.loadGame(menu, gs.season).matchdayNumber);

        // The menu runs the new season: its first round is a league matchday that counts.
        assertEquals("1. Spieltag", ((TextView) menu.findViewById(R.id.textViewSpieltag)).getText().toString());
        // The first round of the new season is a league matchday: the user's row shows one game
        // across columns 1 to 3, and phase moves to 2.
        nextRound(menu);
        int[] userRow = gs.squadIndex[2][row(gs, 2, gs.userTeamIndex)];
        assertEquals(1, userRow[1] + userRow[2] + userRow[3]);
        assertEquals(2, gs.phase);
    }

    @Test
    public void managerRelegatedFromTheThirdLeagueIsFired() throws Exception {
        MenuActivity menu = Play.newGame(0);
        SeasonManager gs = MainActivity.seasonManager;
        // No game played: the table keeps its start order, the user's club 53 is last of league 3.
        skipToSeasonEnd(gs, MainActivity.foreignClubs[0], MainActivity.foreignClubs[2]);
        nextRound(menu);
        assertTrue(screens(), screens().contains("NachrichtActivity:Abstieg!"));
        assertTrue(seasonEndText().contains("beurlauben"));
        // difficulty 4 and finished mark the sacked manager, and the menu closes after the toast.
        assertEquals(4, gs.difficulty);
        assertTrue(gs.finished);
        assertEquals("Du wurdest gefeuert!", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void historyAllTimeTableAndTitlesAddUpOverTwoSeasons() throws Exception {
        MenuActivity menu = Play.newGame(0);
        SeasonManager gs = MainActivity.seasonManager;
        // Swaps places 5 and 18 of league 3, moving the user's club, last at the start, to fifth.
        swapRows(gs.squadIndex[3], 5, 18);
        // Player 1's contract runs out; player 2's drops from 3 years to 2 and he ages.
        String leaving = gs.players[1].playerName;
        // skill 1 makes the contract end at this season end, after which the slot's playerName is
        // null.
        gs.players[1].skill = 1;
        PlayerProfile stays = gs.players[2];
        stays.skill = 3;
        int age = stays.age;
        for (int season = 1; season <= 2; season++) {
            // League 1 in start order with 40 - place points; the user's club fifth in league 3
            // (renumbered by place, it is fifth again in the fresh table of season 2).
            for (int p = 1; p <= 18; p++) {
                // Places 1 to 18 get 39 down to 22 points, which is 40 * 18 - 171 = 549 per
                // season, so two seasons total 1098.
                gs.squadIndex[1][p][7] = 40 - p;
            }
            // 50 points for the fifth place, which the history must record in both seasons.
            gs.squadIndex[3][5][7] = 50;
            if (season == 1) {
                skipToSeasonEnd(gs, MainActivity.foreignClubs[0], MainActivity.foreignClubs[2]);
            } else {
                // Cup and MeisterCup won: a double.
                gs.shirtNumbers[6][1][1] = gs.userTeamIndex;
                gs.shirtNumbers[6][1][3] = 2;
                skipToSeasonEnd(gs, gs.userTeamName, MainActivity.foreignClubs[2]);
            }
            nextRound(menu);
            if (season == 1) {
                assertTrue(seasonEndText().contains("Der Vertrag von " + leaving + " ist abgelaufen."));
                assertEquals(null, gs.players[1].playerName);
                assertEquals(Arrays.asList(2, age + 1), Arrays.asList(stays.skill, stays.age));
            }
            // The double message appears only in the second season.
            assertEquals(season == 2, screens().contains("NachrichtActivity:Double!!"));
        }
        // matchdayNumber counts seasons, so it reads 3 after two rollovers.
        assertEquals(3, gs.matchdayNumber);
        // The MeisterCup holder plays the next MeisterCup.
        assertTrue(gs.meisterCupUser);
        assertEquals("Du hast Dich für den MeisterCup qualifiziert.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, gs.matchHistory.size());
        for (PlayerAttributes h : gs.matchHistory) {
            assertEquals(Arrays.asList(3, 5, 50), Arrays.asList(h.league, h.placement, h.points));
        }
        // Season 2's title row: the champion is club 0, the user's club holds the next two titles,
        // and the other final went abroad.
        TeamInfo last = gs.lastMatches.get(1);
        assertEquals(Arrays.asList(gs.teamNames[0], gs.userTeamName, gs.userTeamName, MainActivity.foreignClubs[2]),
                Arrays.asList(last.champion, last.stadiumName, last.coachName, last.teamColors));
        // After one cup and one MeisterCup win, two of the four counters stand at 1.
        assertEquals(Arrays.asList(0, 1, 1, 0), Arrays.asList(gs.youthCount, gs.sponsorCount, gs.scoutCount, gs.trainerCount));

        // 15 clubs played both seasons, three went down and three came up: 21 rows, sorted.
        assertEquals(21, gs.eventLog.size());
        // Sorted by points descending; club 0 leads with 39 points in each season.
        assertEquals(gs.teamNames[0], gs.eventLog.get(0).name);
        assertEquals(2, gs.eventLog.get(0).saisons);
        int sum = 0;
        for (int i = 0; i < 21; i++) {
            sum += gs.eventLog.get(i).punkte;
            // The 15 clubs that stayed in league 1 have two seasons and rank first; the six that
            // went down or came up have one.
            assertEquals(i < 15 ? 2 : 1, gs.eventLog.get(i).saisons);
            assertTrue(i == 0 || gs.eventLog.get(i - 1).punkte >= gs.eventLog.get(i).punkte);
        }
        assertEquals(2 * (40 * 18 - 171), sum);
    }
}
