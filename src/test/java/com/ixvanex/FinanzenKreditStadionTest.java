/*
 * Robolectric tests for the finance, loan, stadium and statistics screens, each reached from the
 * menu of a fresh game. start() stores the menu and the game in static fields that the helpers
 * use, so every test must call it first. The tests preset SeasonManager fields, open a screen, and
 * compare the shown text with numbers derived from the same fields. money() turns formatted
 * amounts back into ints, press() taps buttons by their exact label, and tvPlace() finds the
 * user's league place that the forecast and the loan limit depend on.
 */
package com.ixvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Finances, loans, stadium and statistics, each opened from the menu of a new game. */
@RunWith(RobolectricTestRunner.class)
public class FinanzenKreditStadionTest {
    static MenuActivity menu;
    static SeasonManager g;

    static void start() {
        menu = Play.newGame(40);
        g = MainActivity.seasonManager;
    }

    static <T extends Activity> T open(String button, Class<T> type) {
        Play.click(menu, button);
        return Play.next(menu, type);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int money(String s) {
        // Strips plus signs, dots, spaces and euro signs but keeps a minus, so "- 6.400 €" becomes
        // -6400 and "+ 500.000 €" becomes 500000.
        return Integer.parseInt(s.replaceAll("[+. €]", ""));
    }

    /** Clicks the n-th view (from 0) showing exactly this text. */
    static void press(Activity a, String text, int n) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also returns views whose text only contains the search text, so this
        // keeps exact matches; otherwise pressing "+" could also hit a "++" button and shift the
        // index n.
        found.removeIf(v -> !text.contentEquals(((TextView) v).getText()));
        found.get(n).performClick();
    }

    static int tvPlace() {
        int place = 1;
        while (g.standings[g.difficulty][place][0] != g.userTeamIndex) place++;
        return place;
    }

    @Test
    public void finanzenSumsEqualTheirMoneyLines() {
        start();
        g.scoutReports = 8000; g.trainingCount = 12000; g.pointsGained = 30000; // head counts
        g.fanMood = 100000; g.cupWins = 240000; g.transferFees = 900000; g.goalsScored = 500000;
        g.ticketSales = 6400; g.matchCounter = 25000; g.weeklyIncome = 1000;
        g.trainingLevel = 2; g.injuryReports = 17000;
        g.sponsorDeals = 300000; g.newsCount = 700000; g.trainingCosts = -350000; g.wageCosts = 1700000;
        SeasonRecord loan = new SeasonRecord();
        // A preset loan in the same shape KreditActivity creates: the amount in goals, the rate in
        // rating and 59 per year in games.
        loan.goals = 1000000; loan.rating = 6.5; loan.games = 59;
        g.loans.add(loan);
        g.cash = -200000;

        TableLayout table = open("Finanzen", FinanzenActivity.class).findViewById(R.id.tableFinanzen);
        ArrayList<Integer> sums = new ArrayList<>();
        int sum = 0;
        StringBuilder shown = new StringBuilder();
        // The table is walked only until three Summe rows have been checked.
        for (int r = 0; r < table.getChildCount() && sums.size() < 3; r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            String label = ((TextView) row.getChildAt(0)).getText().toString();
            String value = row.getChildCount() < 2 ? "" : ((TextView) row.getChildAt(1)).getText().toString();
            shown.append(label).append(value).append('|');
            // A row without a value is a section heading and starts a new sum.
            if (value.isEmpty()) {
                sum = 0;
            } else if (label.startsWith("Summe")) {
                assertEquals("money lines of " + shown, sum, money(value));
                sums.add(sum);
            } else if (value.startsWith("+ ") || value.startsWith("- ")) {
                sum += money(value);
            }
        }
        String t = shown.toString();
        // 8,000 matches the starting capacity seen in the stadium test, and the line marks it as
        // sold out.
        assertTrue(t, t.contains("|Zuschauer:   8.000 (ausverkauft)|"));
        assertTrue(t, t.contains("|Pokalzuschauer:   12.000|") && t.contains("|Int. Zuschauer:   30.000|"));
        assertTrue(t, t.contains("|Zuschauer pro Spiel:   8.500|"));
        // The first block adds the four preset incomes and subtracts ticketSales, matchCounter and
        // weeklyIncome, so those three fields are booked as costs there.
        assertEquals(100000 + 240000 + 900000 + 500000 - 6400 - 25000 - 1000, (int) sums.get(0));
        assertEquals(300000 + 700000 - 350000 - 1700000, (int) sums.get(1));
        // The third sum is a forecast: the ratingTable entry for the current place, minus 17 times
        // the stadium revenue, minus totalValue and a fixed 85,000.
        int forecast = g.ratingTable[g.difficulty][tvPlace()] - g.getStadiumRevenue() * 17 - g.totalValue - (20000 + 65000);
        assertEquals(forecast, (int) sums.get(2));
    }

    @Test
    public void loanStepsAndTakingAddsCashAndListsIt() {
        start();
        KreditActivity kredit = open("Kredite", KreditActivity.class);
        // The first "+"/"-" and "--"/"++" buttons set the amount, and the second "+"/"-" pair sets
        // the years, hence the index passed to press.
        press(kredit, "--", 0);
        press(kredit, "++", 0);
        press(kredit, "++", 0);
        press(kredit, "-", 0);
        press(kredit, "+", 0);
        assertEquals("2.000.000 €", text(kredit, R.id.textViewKreditMenge));
        press(kredit, "+", 1);
        press(kredit, "+", 1);
        press(kredit, "-", 1);
        assertEquals("2 Jahr(e)", text(kredit, R.id.textViewKreditJahre));
        String rate = text(kredit, R.id.textViewZinssatz);

        Play.click(kredit, "Kredit aufnehmen");
        Play.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Kredit aufgenommen", ShadowToast.getTextOfLatestToast());
        // Starting cash is 2,000,000, as the refusal test shows, so taking 2,000,000 doubles it.
        assertEquals(4000000, g.cash);
        assertEquals(2000000, g.loans.get(0).goals);
        // A loan stores its length as 59 per year, so two years give 118.
        assertEquals(2 * 59, g.loans.get(0).games);
        assertEquals(rate, g.loans.get(0).rating + " %");
        String list = Play.textOf(kredit);
        assertTrue(list, list.contains("2.000.000 €    \n" + rate + "    \n") && list.contains("2.0 Saisons"));
    }

    @Test
    public void loanRefusedWithoutAmountAndAboveTheLeagueLimit() {
        start();
        int d = g.difficulty;
        // The limit is three times the ratingTable entry at the current place plus 17 times
        // loanLimits[d][2] times trainingCostTable[d]; the old loan leaves exactly 100,000 of room
        // below it.
        int limit = (g.ratingTable[d][tvPlace()] + g.loanLimits[d][2] * g.trainingCostTable[d] * 17) * 3;
        SeasonRecord old = new SeasonRecord();
        old.goals = limit - 100000; old.rating = 5.0; old.games = 59;
        g.loans.add(old);
        KreditActivity kredit = open("Kredite", KreditActivity.class);

        Play.click(kredit, "Kredit aufnehmen");
        // An amount of zero is refused with a toast and changes neither the loans nor the cash.
        assertEquals("Noch kein Kreditbetrag angegeben", ShadowToast.getTextOfLatestToast());
        assertEquals(1, g.loans.size());
        assertEquals(2000000, g.cash);

        press(kredit, "+", 0);
        // One step still fits within the 100,000 room; the second crosses the limit and disables
        // taking the loan.
        assertTrue("up to the limit", kredit.findViewById(R.id.buttonKreditNehmen).isEnabled());
        press(kredit, "+", 0);
        assertFalse("above the limit", kredit.findViewById(R.id.buttonKreditNehmen).isEnabled());
    }

    @Test
    public void stadiumExpansionRefusedWithoutMoneyElseCostsAndCompletesAfterItsWeeks() {
        start();
        g.cash = 1000000;
        // One booked home match with 8,000 spectators, shown as ausv. because it fills the 8,000
        // capacity.
        g.addTransaction("1. Spieltag", 8000, "Gastverein");
        StadionActivity st = open("Stadion", StadionActivity.class);
        assertTrue(Play.textOf(st).contains("1. Spieltag     \nGastverein     \n8.000     \nausv.\n"));

        st.findViewById(R.id.buttonStadionPlus).performClick();
        // thousands 8 and 9 at 100,000 each, 6 matchdays
        assertEquals("1.700.000 €", text(st, R.id.textViewBaukosten));
        assertEquals("6 Spieltage", text(st, R.id.textViewBaudauer));
        Play.click(st, "Bauen");
        // 1,000,000 is below the 1,700,000 cost, so no work starts and stadiumBuildWeeks stays 0.
        assertEquals("Das Geld reicht nicht für den Auftrag.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, g.stadiumBuildWeeks);
        g.cash = 20000000;
        Play.click(st, "Bauen");
        Play.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Stadion wird ausgebaut", ShadowToast.getTextOfLatestToast());
        assertEquals(20000000 - 1700000, g.cash);
        // The building cost is booked into wageCosts.
        assertEquals(1700000, g.wageCosts);
        assertFalse(st.findViewById(R.id.buttonAuftrag).isEnabled());

        // Capacity stays at 8,000 before each of the six weekly updates and changes only after the
        // sixth.
        for (int week = 1; week <= 6; week++) {
            assertEquals(8000, g.stadiumCapacity);
            g.updateStadium(st);
        }
        assertEquals(9000, g.stadiumCapacity);
        StadionActivity again = open("Stadion", StadionActivity.class);
        assertEquals("9.000", text(again, R.id.textViewStadiongroesse));
        // Once the work is complete, a new order can be placed again.
        assertTrue(again.findViewById(R.id.buttonAuftrag).isEnabled());
    }

    @Test
    public void statisticsShowWhatPastSeasonsStored() {
        start();
        // With no stored season the screen shows only the placeholder line.
        assertTrue(Play.textOf(open("Statistik", StatistikActivity.class)).contains("Noch keine Saison gespielt."));
        PlayerAttributes season = new PlayerAttributes();
        season.league = 3; season.placement = 2; season.points = 70; season.cupRound = 7;
        season.europaCupRound = 3; season.spectators = 340000; season.profit = 500000;
        g.matchHistory.add(season);
        TeamInfo titles = new TeamInfo();
        titles.champion = "Meisterverein"; titles.stadiumName = g.userTeamName;
        titles.coachName = "Cupsieger A"; titles.teamColors = "Cupsieger B";
        g.lastMatches.add(titles);
        g.sponsorCount = 1;
        MatchSettings row = new MatchSettings();
        row.name = "Meisterverein"; row.saisons = 1; row.punkte = 80; row.tore = 70; row.gegentore = 20; row.tordifferenz = 50;
        g.eventLog.add(row);

        StatistikActivity st = open("Statistik", StatistikActivity.class);
        assertTrue(Play.textOf(st).contains("Bilanzen\n>\nS.\n"));
        // Season row: number, league, place, points, cup result, a dash, EuropaCup round,
        // spectators per match (340,000 / 17 = 20,000) and signed profit; cupRound 7 shows as Sieg
        // and europaCupRound 3 as AF.
        assertTrue(Play.textOf(st).contains("1\n3\n2\n70\nSieg\n-\nAF\n20.000\n+ 500.000\n"));
        Play.click(st, ">");
        String t = Play.textOf(st);
        // The second page counts cup wins from sponsorCount and lists each lastMatches entry with
        // champion, stadiumName, coachName and teamColors as its four title holders.
        assertTrue(t, t.contains("Pokalsiege\n1\n") && t.contains("1     \nMeisterverein     \n" + g.userTeamName + "     \nCupsieger A     \nCupsieger B\n"));
        Play.click(st, ">");
        assertTrue(Play.textOf(st).contains(" 1 \nMeisterverein \n 1 \n" + g.userTeamName + " \n 1 \nCupsieger A \n 1 \nCupsieger B \n"));
        Play.click(st, "<");
        Play.click(st, "<");
        Play.click(st, "<");
        // Three steps back from the third page reach the all-time table built from the eventLog
        // rows.
        assertTrue(Play.textOf(st).contains("Ewige Tabelle\n>\nPl.\nVerein\nS.\n Tore\n Diff.\n Punkte\n1. \nMeisterverein\n     1\n     70\n:\n20\n     +50\n     80\n"));
    }
}
