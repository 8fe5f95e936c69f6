/*
 * Builds a read-only finance report from the shared game state in MainActivity.seasonManager and
 * shows it as a two-column table of labels and values created in code. onCreate closes the screen
 * when that shared state is missing. Otherwise it sets up the action bar and calls showFinanzen,
 * which clears the table and adds rows in three blocks: the last match day, the running season and
 * a season forecast. Each block ends in a bold sum row. The forecast total then feeds two closing
 * rows that turn it into a spectators-per-match figure. The finish button and the back key both
 * just close the activity.
 */
package com.ixvanex;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * The gameState field gets its value from its initializer when the activity object is constructed.
 * It therefore refers to whatever MainActivity.seasonManager held at that moment, and a later
 * reassignment of that static is not seen by this instance. Every figure in the table is read
 * through this reference.
 */
public class FinanzenActivity extends AppCompatActivity {

    // fields
    SeasonManager gameState = MainActivity.seasonManager;

    /**
     * Steps run in a fixed order: super.onCreate first, then the layout, then the table.
     * showFinanzen looks the table up by id, and that lookup only finds views in the content view
     * that setContentView installed.
     */
    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        // The layout is set before the null check, so even the early-finish path has a content
        // view in place.
        setContentView(R.layout.activity_finanzen);
        // showFinanzen dereferences gameState in almost every block, so a null state must never
        // reach it. In that case the activity finishes straight away and no rows are built.
        if (gameState == null) {
            finish();
        } else {
            setTitle(" Finanzen");

            // add icon to action bar
            if (getSupportActionBar() != null) {
                // getSupportActionBar can return null when the theme supplies no action bar, which
                // is why these three calls sit behind the check. They only change the action bar's
                // look and its home/up affordance.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_finanzen);
            }

            // The table is built once here, from whatever values gameState holds at creation time.
            // It does not refresh by itself if those values change while the screen is open.
            showFinanzen();
        }
    }

    // fill table with all current finances
    private void showFinanzen() {

        // matchdaySum accumulates the match-day sum: receipts are added, costs subtracted. Rows
        // are skipped only when their value is zero, so skipping never changes the sum.
        int matchdaySum = 0;
        // s is scratch text for the value cell of a row. Each block that uses it assigns it before
        // use, so no text carries over from one row to the next.
        String s;
        // The cast relies on R.id.tableFinanzen naming a TableLayout in activity_finanzen.
        TableLayout table = (TableLayout) findViewById(R.id.tableFinanzen);
        // Clearing the table first means a second call rebuilds the table instead of appending a
        // duplicate set of rows under the first.
        table.removeAllViews();

        // last match data
        TableRow rows = new TableRow(this);
        // Every row in this method is built the same way: a TableRow with wrap-content parameters,
        // a left-hand label TextView and, except for headers, a right-hand value TextView. A row
        // shows up only once table.addView has been called, which is always the last step of each
        // block.
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        TextView word = new TextView(this);
        word.setText("Letzter Spieltag");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        // Colours are read from resources through ContextCompat.getColor, which resolves a colour
        // resource on old and new platform versions alike. All rows share colorText, and only the
        // three section headers get the green background.
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
        word.setGravity(Gravity.CENTER);
        // A header has a single cell, so its TableRow.LayoutParams span is set to 2 to stretch it
        // across both columns. getLayoutParams returns the TableRow.LayoutParams object assigned
        // two lines earlier, which is why the cast holds. setLayoutParams is then called again so
        // the view picks up the changed span.
        TableRow.LayoutParams tPar = (TableRow.LayoutParams) word.getLayoutParams();
        tPar.span = 2;
        word.setLayoutParams(tPar);
        rows.addView(word);
        table.addView(rows);

        // amount of spectators
        if (gameState.scoutReports != 0) {
            // Spectator-count rows such as this one are display only. They carry no sign prefix
            // and never touch matchdaySum, because they are counts, not money.
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Zuschauer:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            // scoutReports supplies the match-day spectator figure, formatted by
            // NumberFormatter.formatThousands.
            s = NumberFormatter.formatThousands(gameState.scoutReports);
            // The suffix " (ausverkauft)" is added only on exact equality with stadiumCapacity.
            // For example, 30000 spectators against a capacity of 30000 get the suffix, while
            // 29999 do not.
            if (gameState.scoutReports == gameState.stadiumCapacity) s += " (ausverkauft)";
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            // Gravity.END right-aligns the value inside its cell, so the figures in the second
            // column line up at their right edge.
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // ticket sales
        if (gameState.fanMood != 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Zuschauereinnahmen:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            // Income rows put a literal "+ " before the formatted amount and add that same amount
            // to matchdaySum on the next line, so the value shown and the value summed always
            // match.
            s = "+ " + NumberFormatter.formatThousands(gameState.fanMood);
            matchdaySum += gameState.fanMood;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // tv money
        if (gameState.tvRevenue != 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("TV Geld:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "+ " + NumberFormatter.formatThousands(gameState.tvRevenue);
            // tvRevenue is added to matchdaySum in the same way as the ticket income above.
            matchdaySum += gameState.tvRevenue;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // cup spectators
        if (gameState.trainingCount != 0) {
            // trainingCount fills the cup spectator row. Like the first spectator row, it is
            // printed without a prefix and kept out of matchdaySum.
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Pokalzuschauer:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = NumberFormatter.formatThousands(gameState.trainingCount);
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // cup ticket sales
        if (gameState.cupWins != 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Pokalzuschauereinnahmen:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "+ " + NumberFormatter.formatThousands(gameState.cupWins);
            // cupWins is the cup ticket income for the match day and is added to the sum.
            matchdaySum += gameState.cupWins;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // cup prizes
        if (gameState.suspensionCount != 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Pokalprämie:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "+ " + NumberFormatter.formatThousands(gameState.suspensionCount);
            // suspensionCount is added as the match-day cup prize.
            matchdaySum += gameState.suspensionCount;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // international spectators
        if (gameState.pointsGained != 0) {
            // pointsGained is shown as the international spectator count only. It is not added to
            // any sum.
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Int. Zuschauer:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = NumberFormatter.formatThousands(gameState.pointsGained);
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // international ticket sales
        if (gameState.transferFees != 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Int. Zuschauereinnahmen:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "+ " + NumberFormatter.formatThousands(gameState.transferFees);
            // transferFees is added as international ticket income.
            matchdaySum += gameState.transferFees;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // international prizes
        if (gameState.goalsScored != 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Int. Prämie:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "+ " + NumberFormatter.formatThousands(gameState.goalsScored);
            // goalsScored is added as the international prize for the match day.
            matchdaySum += gameState.goalsScored;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // stadium cost
        if (gameState.ticketSales != 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Stadionkosten:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            // Cost rows show the stored positive amount after a literal "- " and subtract it from
            // matchdaySum. Example: fanMood 50000, tvRevenue 200000, ticketSales 30000,
            // matchCounter 150000 and every other match-day field zero give 50000 + 200000 - 30000
            // - 150000 = 70000. The credit-interest row is not drawn in that case.
            s =  "- " + NumberFormatter.formatThousands(gameState.ticketSales);
            matchdaySum -= gameState.ticketSales;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // salaries
        if (gameState.matchCounter != 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Gehälter:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "- " + NumberFormatter.formatThousands(gameState.matchCounter);
            // matchCounter is subtracted as the match-day salary cost.
            matchdaySum -= gameState.matchCounter;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // credit interest
        if (gameState.weeklyIncome != 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Kreditzinsen:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "- " + NumberFormatter.formatThousands(gameState.weeklyIncome);
            // weeklyIncome is subtracted as match-day credit interest, and only when it is
            // non-zero.
            matchdaySum -= gameState.weeklyIncome;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // sum of match day
        rows = new TableRow(this);
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Summe:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        // Both cells of a sum row are bold. Here it is done with setTypeface(null, BOLD) on each
        // TextView.
        word.setTypeface(null, Typeface.BOLD);
        rows.addView(word);
        word = new TextView(this);
        // The sum cell has no sign prefix. The signed total goes straight to formatThousands, so a
        // loss appears however that formatter renders a negative number.
        word.setText(NumberFormatter.formatThousands(matchdaySum));
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        word.setTypeface(null, Typeface.BOLD);
        rows.addView(word);
        table.addView(rows);

        // current season data
        rows = new TableRow(this);
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Laufende Saison");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
        word.setGravity(Gravity.CENTER);
        // This second header reuses the tPar variable and the same span-of-two step as the first.
        tPar = (TableRow.LayoutParams) word.getLayoutParams();
        tPar.span = 2;
        word.setLayoutParams(tPar);
        rows.addView(word);
        table.addView(rows);

        // average spectators
        rows = new TableRow(this);
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Zuschauer pro Spiel:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        rows.addView(word);
        word = new TextView(this);
        // The average per match is injuryReports divided by trainingLevel using integer division,
        // so any remainder is dropped: 155000 / 6 = 25833. The > 0 guard prevents division by
        // zero, and it also turns a negative trainingLevel into the plain text "0".
        if (gameState.trainingLevel > 0) s = NumberFormatter.formatThousands(gameState.injuryReports / gameState.trainingLevel);
        else s = "0";
        word.setText(s);
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        rows.addView(word);
        table.addView(rows);

        // ticket sales
        rows = new TableRow(this);
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Zuschauereinnahmen:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        rows.addView(word);
        word = new TextView(this);
        // seasonSum holds the season sum. Receipts are added and costs subtracted, exactly as
        // matchdaySum does for the match day.
        int seasonSum = 0;
        // Unlike the match-day block, the two basic season income rows, sponsorDeals here and
        // youthRevenue next, are always drawn and added, even when they are zero.
        s =  "+ " + NumberFormatter.formatThousands(gameState.sponsorDeals);
        seasonSum += gameState.sponsorDeals;
        word.setText(s);
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        rows.addView(word);
        table.addView(rows);

        // tv money
        rows = new TableRow(this);
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("TV Gelder:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        rows.addView(word);
        word = new TextView(this);
        s =  "+ " + NumberFormatter.formatThousands(gameState.youthRevenue);
        // youthRevenue is added to seasonSum as the season's TV income.
        seasonSum += gameState.youthRevenue;
        word.setText(s);
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        rows.addView(word);
        table.addView(rows);

        // cup ticket sales
        if (gameState.leagueWins > 0) {
            // The season cup and international rows test > 0 instead of != 0, so a zero or
            // negative value is neither shown nor added to seasonSum.
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Pokalzuschauereinnahmen:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "+ " + NumberFormatter.formatThousands(gameState.leagueWins);
            seasonSum += gameState.leagueWins;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // cup prizes
        if (gameState.transferCount > 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Pokalprämien:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "+ " + NumberFormatter.formatThousands(gameState.transferCount);
            // transferCount is added as the season's cup prizes, under the same > 0 rule.
            seasonSum += gameState.transferCount;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // international ticket sales
        if (gameState.newsCount > 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Int. Zuschauereinnahmen:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "+ " + NumberFormatter.formatThousands(gameState.newsCount);
            // newsCount is added as international ticket income for the season.
            seasonSum += gameState.newsCount;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // international prizes
        if (gameState.goalsConceded > 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Int. Prämien:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "+ " + NumberFormatter.formatThousands(gameState.goalsConceded);
            // goalsConceded is added as the season's international prizes.
            seasonSum += gameState.goalsConceded;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // player transfers
        if (gameState.trainingCosts != 0) {
            // This row appears for any non-zero trainingCosts, positive or negative, so it is the
            // only season row that can hold a value of either sign.
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Spielertransfere:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "";
            // Only a positive value gets the "+ " prefix. A negative one starts from an empty
            // string, so the sign shown is whatever formatThousands produces.
            if (gameState.trainingCosts > 0) s = "+ ";
            s += NumberFormatter.formatThousands(gameState.trainingCosts);
            // The value is added with its own sign. For example, trainingCosts of -400000 lowers
            // seasonSum by 400000, and +250000 raises it by 250000.
            seasonSum += gameState.trainingCosts;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // stadium cost
        rows = new TableRow(this);
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Stadionkosten:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        rows.addView(word);
        word = new TextView(this);
        // The season stadium cost comes from merchandiseSales. It is always drawn and always
        // subtracted, even when zero.
        s = "- " + NumberFormatter.formatThousands(gameState.merchandiseSales);
        seasonSum -= gameState.merchandiseSales;
        word.setText(s);
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        rows.addView(word);
        table.addView(rows);

        // salaries
        rows = new TableRow(this);
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Gehälter:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        rows.addView(word);
        word = new TextView(this);
        s = "- " + NumberFormatter.formatThousands(gameState.bonusCounter);
        // bonusCounter is always subtracted as the season's salaries, with no zero check.
        seasonSum -= gameState.bonusCounter;
        word.setText(s);
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        rows.addView(word);
        table.addView(rows);

        // credit interest
        if (gameState.weeklyExpense != 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Kreditzinsen:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "- " + NumberFormatter.formatThousands(gameState.weeklyExpense);
            // weeklyExpense is subtracted as the season's credit interest, and only when it is
            // non-zero.
            seasonSum -= gameState.weeklyExpense;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // Stadion expansions
        if (gameState.wageCosts != 0) {
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Stadionumbauten:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            s = "- " + NumberFormatter.formatThousands(gameState.wageCosts);
            // wageCosts is subtracted as the season's stadium conversion cost when it is non-zero.
            seasonSum -= gameState.wageCosts;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // sum of season
        rows = new TableRow(this);
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Summe:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setTypeface(null, Typeface.BOLD);
        rows.addView(word);
        word = new TextView(this);
        // The season total is printed the same way as the match-day total: bold, with no prefix
        // and with its sign left to formatThousands.
        word.setText(NumberFormatter.formatThousands(seasonSum));
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        word.setTypeface(null, Typeface.BOLD);
        rows.addView(word);
        table.addView(rows);


        // season forecast
        rows = new TableRow(this);
        // The forecast block is built from forecastSum alone. It does not reuse matchdaySum or
        // seasonSum.
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Hochrechnung Saison ohne Sonderfaktoren");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
        word.setGravity(Gravity.CENTER);
        tPar = (TableRow.LayoutParams) word.getLayoutParams();
        tPar.span = 2;
        word.setLayoutParams(tPar);
        rows.addView(word);
        table.addView(rows);

        // tv money forecast
        rows = new TableRow(this);
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("TV Geld:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        rows.addView(word);
        word = new TextView(this);
        // The scan compares userTeamIndex with element 0 of each standings row, starting at index
        // 1. The loop has no bound of its own, so the user's team must appear in some row at index
        // 1 or higher for the difficulty in use.
        int positionIndex = 1; // find the user's team in the standings
        while (gameState.userTeamIndex != gameState.standings[gameState.difficulty][positionIndex][0]) positionIndex += 1;
        // The TV forecast is looked up by the user's standings position. ratingTable[difficulty]
        // therefore needs an entry for every index the scan above can stop at. forecastSum starts
        // from this figure, and the forecast rows below subtract from it.
        int forecastSum = gameState.ratingTable[gameState.difficulty][positionIndex];
        // No addition follows this row, because forecastSum already starts from the TV figure it
        // shows.
        s = "+ " + NumberFormatter.formatThousands(forecastSum);
        word.setText(s);
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        rows.addView(word);
        table.addView(rows);

        // stadium cost forecast
        rows = new TableRow(this);
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Stadionkosten:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        rows.addView(word);
        word = new TextView(this);
        // getStadiumRevenue is called twice, once for the text and once for the subtraction, and
        // each result is multiplied by 17. For example, 20000 per call shows and subtracts 340000.
        // The same factor 17 divides the forecast total in the two spectator rows at the end.
        s = "- " + NumberFormatter.formatThousands(gameState.getStadiumRevenue()*17);
        forecastSum -= gameState.getStadiumRevenue()*17;
        word.setText(s);
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        rows.addView(word);
        table.addView(rows);

        // salaries forecast
        rows = new TableRow(this);
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Gehälter:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        rows.addView(word);
        word = new TextView(this);
        s = "- " + NumberFormatter.formatThousands(gameState.totalValue);
        // totalValue is subtracted unscaled as the forecast salary cost. Unlike the stadium cost,
        // it is not multiplied by 17.
        forecastSum -= gameState.totalValue;
        word.setText(s);
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        rows.addView(word);
        table.addView(rows);

        // credit interest forecast
        if (gameState.loans.size() > 0) {
            // The interest row, and so any interest deduction, exists only when there is at least
            // one loan. A negative cash balance with an empty loan list therefore subtracts
            // nothing.
            rows = new TableRow(this);
            rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            word = new TextView(this);
            word.setText("Kreditzinsen:   ");
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            rows.addView(word);
            word = new TextView(this);
            int interest = 0;
            // A negative cash balance starts the interest at one tenth of the overdraft, using
            // integer division. For example, cash -250000 gives 25000. Zero or positive cash
            // starts from 0.
            if (gameState.cash < 0) interest = -gameState.cash / 10;
            int h;
            // Each loan adds goals * rating / 100.0, and the running total is cast back to int
            // after every loan, so each loan loses its fractional part on its own. Example:
            // starting from 25000, one loan with goals 1000000 and rating 5 adds 50000.0, giving
            // 75000.
            for (h = 0; h < gameState.loans.size(); h++)
                interest = (int) (interest + gameState.loans.get(h).goals * gameState.loans.get(h).rating / 100.0);
            s = "- " + NumberFormatter.formatThousands(interest);
            // The interest total is subtracted from forecastSum, so both spectator rows below
            // already include it.
            forecastSum -= interest;
            word.setText(s);
            word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            word.setGravity(Gravity.END);
            rows.addView(word);
            table.addView(rows);
        }

        // sum of forecast
        rows = new TableRow(this);
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Summe:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setTypeface(null, Typeface.BOLD);
        rows.addView(word);
        word = new TextView(this);
        // The forecast total is printed in bold like the other sums. It is also the input to the
        // two rows that follow.
        word.setText(NumberFormatter.formatThousands(forecastSum));
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        word.setTypeface(null, Typeface.BOLD);
        rows.addView(word);
        table.addView(rows);

        // amount of spectators needed to stay out of debt
        rows = new TableRow(this);
        // Because of the negation, a forecast loss becomes a positive number of spectators needed,
        // while a forecast surplus gives zero or less.
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Benötigte Zuschauer pro Spiel:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        rows.addView(word);
        word = new TextView(this);

        // Spectators needed per match is the negated forecast sum, divided by 17 and then by the
        // difficulty's trainingCostTable entry. That entry is a divisor, so it must never be zero.
        // Java division truncates toward zero at each step. Example: forecastSum -1,700,000 with an
        // entry of 10 gives 1,700,000 / 17 = 100,000, then 100,000 / 10 = 10,000. A positive
        // forecast sum yields zero or a negative count.
        s = NumberFormatter.formatThousands(-forecastSum/17/gameState.trainingCostTable[gameState.difficulty]);

        word.setText(s);
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        rows.addView(word);
        table.addView(rows);

        // spectators needed including the running cup and international income
        rows = new TableRow(this);
        // This row applies the same divisions as the one above, to a total that also includes the
        // four running cup and international season amounts.
        rows.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        word = new TextView(this);
        word.setText("Inkl. laufender Pokaleinnahmen:   ");
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        rows.addView(word);
        word = new TextView(this);

        // Same calculation, but the four running cup and international season amounts are first
        // added to forecastSum, which lowers the count needed. They are added unconditionally here,
        // while the season rows list them only when they are above zero.
        s = NumberFormatter.formatThousands(-(forecastSum+gameState.leagueWins+gameState.transferCount+gameState.newsCount+gameState.goalsConceded)/17/gameState.trainingCostTable[gameState.difficulty]);

        word.setText(s);
        word.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        word.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        word.setGravity(Gravity.END);
        rows.addView(word);
        table.addView(rows);
    }

    // button returns to the game
    public void buttonFFertigOnClick(View v) {
        // A public void method taking one View is the form an android:onClick handler needs. It
        // just closes this screen, so the activity underneath shows again.
        finish();
    }

    // back button also closes the screen
    @Override public void onBackPressed() {
        // The back key calls finish directly instead of super.onBackPressed. The effect is the
        // same as the finish button: the activity closes with no other action.
        finish();
    }

}
