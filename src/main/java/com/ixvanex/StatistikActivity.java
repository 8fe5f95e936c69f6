/*
 * Builds the statistics screen by reading the season state held in MainActivity.seasonManager and
 * filling the TableLayout tableStatistik in code with one of four views: yearly records from
 * matchHistory, per-season title winners from lastMatches, all-time title counts tallied from
 * lastMatches, and an all-time table from eventLog. onCreate draws the yearly records first. The
 * left and right buttons move viewMode around the ring 1 to 4, and refreshView calls the matching
 * show method. Each show method sets the selector caption, empties the table and adds new TableRow
 * and TextView cells, so switching views does not stack old rows. All methods share the field
 * label as scratch text and only read state; each view shows a bold message when matchHistory is
 * empty, and the title view still lists lastMatches after that message.
 */
package com.ixvanex;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// Activity für die Statistiken
public class StatistikActivity extends android.support.v7.app.AppCompatActivity {

    // Allgemeine Variablen
    SeasonManager state = MainActivity.seasonManager;
    /**
     * The arrow buttons keep this within 1 to 4 by wrapping at both ends, and updateSelectorLabel
     * and refreshView react only to those four values.
     */
    int viewMode = 1; // 1=Bilanzen, 2=Titel, 3=Ewige Titel, 4=Ewige Tabelle
    /**
     * Scratch text shared by all show methods: each cell assigns it and hands it to setText right
     * away, so no method relies on its value after returning.
     */
    String label;

    /**
     * One distinct winner name with how many titles it has; showEternalTitles builds one list of
     * these per competition and sorts each list by count.
     */
    class TeamTally{
        String name;
        int count;
    }

    // Zurück-Button der App
    @Override
    public void onBackPressed() {
        // Ends only this activity and returns to the one that started it; the base implementation
        // is not called.
        finish();
    }

    // Erzeugt die Activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before showBilanzTable runs, because that method looks up
        // tableStatistik and textViewAuswahl with findViewById, and those lookups find nothing
        // without a content view.
        setContentView(R.layout.activity_statistik);

        // Wenn Variable state leer ist, zurück zum Hauptmenü
        if(state == null){
            // state is read from MainActivity.seasonManager when this activity object is created,
            // so if that was null the screen closes at once without drawing anything.
            finish();
        } else { // Andernfalls Inhalte in der Activity anzeigen
            setTitle(" Statistik");
            // ActionBar einrichten
            if (getSupportActionBar() != null) {
                // Shows the up arrow and icon in the action bar; getSupportActionBar returns null
                // when the theme has no action bar, which is why these calls are guarded.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_statistik);
            }
            // TableLayout mit Infos füllen
            showBilanzTable();
        }
    }

    // Button Fertig Onclick: die Activity wird geschlossen
    public void buttonSFertigOnClick(View view) {
        // Has the same effect as the back button and closes only this screen.
        finish();
    }

    // Button Auswahl Links
    public void buttonLinksOnClick(View view) {
        // Steps backward through the views, and going below 1 wraps to 4: from view 1, one press
        // shows view 4.
        viewMode--;
        if(viewMode<1)viewMode=4;
        refreshView();
    }

    // Button Auswahl Rechts
    public void buttonRechtsOnClick(View view) {
        // Steps forward, and going past 4 wraps to 1, so four presses in either direction lead
        // back to the starting view.
        viewMode++;
        if(viewMode>4)viewMode=1;
        refreshView();
    }

    // View-Modus für Jahresbilanzen
    private void showBilanzTable(){
        // The caption is set first so it matches the table that is drawn below.
        updateSelectorLabel();
        TextView t;
        TableRow tr;

        // Tabellenlayout mit Daten füllen
        TableLayout tl = (TableLayout) findViewById(R.id.tableStatistik);
        // Removes the rows of the view shown before; without this the new rows would be added
        // under the old ones.
        tl.removeAllViews();

        // With no recorded seasons only this bold message row is added, and the loop below runs
        // zero times.
        if(state.matchHistory.size()==0){
            tr = new TableRow(this);
            t = new TextView(this);
            label = "Noch keine Saison gespielt.";
            t.setText(label);
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            // Gravity.CENTER combines horizontal and vertical centering.
            t.setGravity(Gravity.CENTER);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            tr.addView(t);
            tl.addView(tr);
        }
        // Adds one data row per entry of matchHistory, in list order; the season number in the
        // first cell is the index plus one.
        for (int z = 0; z < state.matchHistory.size(); z++) {

            // A header row is added before seasons 1, 11, 21 and so on (z = 0, 10, 20), so the
            // column titles appear again in long lists; with 25 seasons the table has 3 header
            // rows and 25 data rows.
            if (z%10==0){
                tr = new TableRow(this);
                tr.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t = new TextView(this);
                label = "S.";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                t = new TextView(this);
                label = "   Liga";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                t = new TextView(this);
                label = "   Pl.";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                t = new TextView(this);
                label = "   Pkte.";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                t = new TextView(this);
                label = "   Pokal";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                t = new TextView(this);
                label = "   M-Cup";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                t = new TextView(this);
                label = "   E-Cup";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                t = new TextView(this);
                label = "   Zuschauer";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                t = new TextView(this);
                label = "   Gewinn/Verlust";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                // The background is set on the whole row once its nine cells are in place; these
                // nine cells line up with the nine cells each data row adds, so a new column needs
                // a cell in both places.
                tr.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
                tl.addView(tr);

            }

            tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            t = new TextView(this);
            label = String.valueOf(z+1);
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            t = new TextView(this);
            // The league is shown as its plain number.
            label = String.valueOf(state.matchHistory.get(z).league);
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            t = new TextView(this);
            label = String.valueOf(state.matchHistory.get(z).placement);
            // A first place in league 1 shows as a bold M instead of the digit; a first place in
            // any other league still shows 1.
            if(state.matchHistory.get(z).placement==1 && state.matchHistory.get(z).league == 1) {
                t.setTypeface(Typeface.DEFAULT_BOLD);
                label = "M";
            }
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            t = new TextView(this);
            label = String.valueOf(state.matchHistory.get(z).points);
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            t = new TextView(this);

            // These are separate ifs, not else-ifs, but the tested values do not overlap, so at
            // most one of them sets the text; values 1 to 3 become labels such as "2. R", and only
            // 7, the last stage, is drawn bold.
            int pokal = state.matchHistory.get(z).cupRound;
            if (pokal >= 1 && pokal <= 3)
                label = pokal + ". R";
            if (pokal == 4)
                label = "VF";
            if (pokal == 5)
                label = "HF";
            if (pokal == 6)
                label = "Fin.";
            if (pokal == 7) {
                label = "Sieg";
                t.setTypeface(Typeface.DEFAULT_BOLD);
            }

            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            t = new TextView(this);
            // masterCupRound runs from 0, shown as a dash, up to 6, the bold Sieg; this scale is
            // one step shorter than europaCupRound's, so the same number can mean a different
            // stage in each cup.
            int meisterCup = state.matchHistory.get(z).masterCupRound;
            if (meisterCup == 0) label = "-";
            if (meisterCup == 1) label = "Gr.";
            if (meisterCup == 2) label = "AF";
            if (meisterCup == 3) label = "VF";
            if (meisterCup == 4) label = "HF";
            if (meisterCup == 5) label = "Fin.";
            if (meisterCup == 6) {
                label = "Sieg";
                t.setTypeface(Typeface.DEFAULT_BOLD);
            }

            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            t = new TextView(this);
            // europaCupRound has the extra ZR stage at 2, which moves AF to 3 and the bold Sieg to
            // 7; for example, a value of 4 reads VF here but HF in the MeisterCup column.
            int europaCup = state.matchHistory.get(z).europaCupRound;
            if (europaCup==0)label = "-";
            if (europaCup==1)label = "Gr.";
            if (europaCup==2)label = "ZR";
            if (europaCup==3)label = "AF";
            if (europaCup==4)label = "VF";
            if (europaCup==5)label = "HF";
            if (europaCup==6)label = "Fin.";
            if (europaCup==7) {
                label = "Sieg";
                t.setTypeface(Typeface.DEFAULT_BOLD);
            }

            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            t = new TextView(this);
            // spectators is divided by 17 with integer division before it is formatted, so any
            // remainder is dropped: 340000 becomes 20000 and 35 becomes 2.
            label = NumberFormatter.formatThousands(state.matchHistory.get(z).spectators/17);
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            t = new TextView(this);
            // label is reset to empty because the sign is added to it; a positive profit gets "+ "
            // in front, zero gets no prefix, and other values show exactly as formatThousands
            // returns them.
            label = "";
            if(state.matchHistory.get(z).profit > 0) label+="+ ";
            label += NumberFormatter.formatThousands(state.matchHistory.get(z).profit);
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            // The row is added to the table only after all nine cells are in it.
            tl.addView(tr);
        }
    }

    // View-Modus für Titel je Saison
    private void showTitleTable(){
        updateSelectorLabel();
        TextView t;
        TableRow tr;

        // Tabellenlayout mit Daten füllen
        TableLayout tl = (TableLayout) findViewById(R.id.tableStatistik);
        // As in the other views, the rows of the previous view are removed first.
        tl.removeAllViews();

        // When seasons have been recorded, a summary row with four totals and a blank spacer row
        // come before the per-season list instead of this message.
        if(state.matchHistory.size()==0){
            tr = new TableRow(this);
            t = new TextView(this);
            label = "Noch keine Saison gespielt.";
            t.setText(label);
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.CENTER);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            tr.addView(t);
            tl.addView(tr);
        }
        else {
            // The first cell is left empty so the four totals sit above the Meister, Pokalsieger,
            // MeisterCup and Europacup columns of the list, whose rows start with the season
            // column.
            tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            t = new TextView(this);
            label = "";
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tr.addView(t);

            t = new TextView(this);
            // Each total is read directly from a counter field of state, youthCount, sponsorCount,
            // scoutCount and trainerCount in that order, and the newline puts it on a second line
            // under its caption.
            label = "Meisterschaften\n"+state.youthCount;
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
            t.setTypeface(Typeface.DEFAULT_BOLD);
            t.setGravity(Gravity.CENTER);
            tr.addView(t);

            t = new TextView(this);
            label = "Pokalsiege\n"+state.sponsorCount;
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            // The totals alternate between colorTextHintergrundGruen and
            // colorTextHintergrundGruenHell from column to column, the same pattern the eternal
            // titles view uses for its captions and cells.
            t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruenHell));
            t.setGravity(Gravity.CENTER);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            tr.addView(t);

            t = new TextView(this);
            label = "MeisterCup\n"+state.scoutCount;
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
            t.setTypeface(Typeface.DEFAULT_BOLD);
            t.setGravity(Gravity.CENTER);
            tr.addView(t);

            t = new TextView(this);
            label = "EuropaCup\n"+state.trainerCount;
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruenHell));
            t.setGravity(Gravity.CENTER);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            tr.addView(t);

            tl.addView(tr);

            // A row with a single space works as a blank gap between the totals and the list.
            tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            t = new TextView(this);
            label = " ";
            t.setText(label);
            tr.addView(t);

            tl.addView(tr);
        }
        // This loop runs over lastMatches and does not depend on the matchHistory check above.
        // With an empty lastMatches, only the summary rows or the empty message appear.
        for (int z = 0; z < state.lastMatches.size(); z++) {

            // Header rows come before entries 1, 11, 21 and so on, following the same rule as in
            // the yearly records view.
            if (z%10==0){
                tr = new TableRow(this);
                tr.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                t = new TextView(this);
                label = "S.     ";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                t = new TextView(this);
                label = "Meister     ";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                t = new TextView(this);
                label = "Pokalsieger     ";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                tr.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));

                t = new TextView(this);
                label = "MeisterCup     ";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                tr.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));

                t = new TextView(this);
                label = "Europacup";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                tr.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
                tl.addView(tr);

            }

            tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            t = new TextView(this);
            // Trailing spaces on these cells keep the columns apart because the cells have no
            // margins; the last column, Europacup, has no padding.
            label = String.valueOf(z+1)+"     ";
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            t = new TextView(this);
            label = state.lastMatches.get(z).champion+"     ";
            // color is reset to colorText before each column's check so that an accent from the
            // previous cell does not carry over.
            int color = R.color.colorText;
            // The stored field is compared, not label, because label already ends in five spaces
            // and would not match a team name without them; equals is called on the stored name,
            // so each winner name in lastMatches must be non-null.
            if(state.lastMatches.get(z).champion.equals(state.userTeamName)) color = R.color.colorTextAccent;
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, color));
            tr.addView(t);

            t = new TextView(this);
            // stadiumName, coachName and teamColors fill the Pokalsieger, MeisterCup and Europacup
            // columns of the season, and showEternalTitles counts the same three fields for those
            // competitions.
            label = state.lastMatches.get(z).stadiumName+"     ";
            color = R.color.colorText;
            if(state.lastMatches.get(z).stadiumName.equals(state.userTeamName)) color = R.color.colorTextAccent;
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, color));
            tr.addView(t);

            t = new TextView(this);
            label = state.lastMatches.get(z).coachName+"     ";
            color = R.color.colorText;
            if(state.lastMatches.get(z).coachName.equals(state.userTeamName)) color = R.color.colorTextAccent;
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, color));
            tr.addView(t);

            t = new TextView(this);
            label = state.lastMatches.get(z).teamColors;
            color = R.color.colorText;
            if(state.lastMatches.get(z).teamColors.equals(state.userTeamName)) color = R.color.colorTextAccent;
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, color));
            tr.addView(t);

            tl.addView(tr);
        }
    }

    // Aktualisiert den Namen der ausgewählten Ansicht
    private void updateSelectorLabel() {
        // A value outside 1 to 4 matches no case and leaves the previous caption unchanged.
        TextView t = (TextView) findViewById(R.id.textViewAuswahl);
        switch (viewMode) {
            case 1: t.setText("Bilanzen"); break;
            case 2: t.setText("  Titel "); break;
            case 3: t.setText("Ewige Titel"); break;
            case 4: t.setText("Ewige Tabelle"); break;
        }
    }

    // Aktualisiert die Anzeige des aktuellen View-Modus
    private void refreshView(){
        // Each show method sets the caption and rebuilds the whole table, so this only has to
        // choose which one to call; calling it twice simply draws the same view again.
        switch (viewMode) {
            case 1: showBilanzTable(); break;
            case 2: showTitleTable(); break;
            case 3: showEternalTitles(); break;
            case 4: showEternalTable(); break;
        }
    }

    // View-Modus für die ewige Tabelle
    private void showEternalTable(){
        updateSelectorLabel();

        // Tabellenlayout mit Daten füllen
        TextView t;
        TableRow tr;

        TableLayout tl = (TableLayout) findViewById(R.id.tableStatistik);
        // Removes the rows of the previous view before the table is rebuilt.
        tl.removeAllViews();

        // The rows come from eventLog, but whether any are shown depends on matchHistory; if
        // seasons exist and eventLog is empty, only the header row appears.
        if(state.matchHistory.size()==0){
            tr = new TableRow(this);
            t = new TextView(this);
            label = "Noch keine Saison gespielt.";
            t.setText(label);
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.CENTER);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            tr.addView(t);
            tl.addView(tr);
        }
        else {
            tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            t = new TextView(this);
            label = "Pl.";
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.CENTER);
            tr.addView(t);

            t = new TextView(this);
            label = "Verein";
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.CENTER);
            tr.addView(t);

            t = new TextView(this);
            label = "S.";
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            t = new TextView(this);
            label = " Tore";
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            // The cast works because getLayoutParams returns the TableRow.LayoutParams set on the
            // line above.
            TableRow.LayoutParams params = (TableRow.LayoutParams) t.getLayoutParams();
            // Tore spans three columns because each data row splits goals into three cells, goals,
            // a colon and goals against; the six header cells therefore cover the eight data
            // cells.
            params.span = 3;
            t.setLayoutParams(params);
            tr.addView(t);

            t = new TextView(this);
            label = " Diff.";
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            t = new TextView(this);
            label = " Punkte";
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.END);
            tr.addView(t);

            tr.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
            tl.addView(tr);

            // Rows follow the order of eventLog and are not sorted here, so the rank shown is the
            // list position plus one: the fourth entry shows "4. ".
            for (int z = 0; z < state.eventLog.size(); z++) {

                int color = R.color.colorText;
                // The accent color is chosen once per row and used for all eight cells, so the
                // user's whole line is highlighted.
                if (state.eventLog.get(z).name.equals(state.userTeamName)) color = R.color.colorTextAccent;

                tr = new TableRow(this);
                tr.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                t = new TextView(this);
                label = (z + 1) + ". ";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setGravity(Gravity.END);
                tr.addView(t);

                t = new TextView(this);
                label = state.eventLog.get(z).name;
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setGravity(Gravity.START);
                tr.addView(t);

                t = new TextView(this);
                // The five leading spaces keep each number apart from the cell to its left, since
                // none of the cells have margins.
                label = "     " + state.eventLog.get(z).saisons;
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setGravity(Gravity.END);
                tr.addView(t);

                t = new TextView(this);
                label = "     "+String.valueOf(state.eventLog.get(z).tore);
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setGravity(Gravity.END);
                tr.addView(t);

                t = new TextView(this);
                label = ":";
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setGravity(Gravity.CENTER);
                tr.addView(t);

                t = new TextView(this);
                label = String.valueOf(state.eventLog.get(z).gegentore);
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setGravity(Gravity.END);
                tr.addView(t);

                t = new TextView(this);
                // A positive difference gets a plus sign, so 12 becomes "     +12"; zero and
                // negative values are shown as String.valueOf gives them, so -3 keeps its own
                // minus sign.
                label = String.valueOf(state.eventLog.get(z).tordifferenz);
                if (state.eventLog.get(z).tordifferenz > 0) label="+"+label;
                label="     "+label;
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setGravity(Gravity.END);
                tr.addView(t);

                t = new TextView(this);
                // Points are the only bold cell in a data row.
                label = "     "+String.valueOf(state.eventLog.get(z).punkte);
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setGravity(Gravity.END);
                t.setTypeface(Typeface.DEFAULT_BOLD);
                tr.addView(t);

                tl.addView(tr);
            }
        }
    }

    // View-Modus für die ewige Meister- und Pokalsiegertabelle
    private void showEternalTitles(){

        // There are four separate tallies, one per competition, and each holds every distinct
        // winner name once with its number of titles.
        List<TeamTally> dieMeister = new ArrayList<>();
        List<TeamTally> diePokalsieger = new ArrayList<>();
        List<TeamTally> dieMasterCupSieger = new ArrayList<>();
        List<TeamTally> dieEuropaCupSieger = new ArrayList<>();

        updateSelectorLabel();

        // Wertungstabelle erstellen
        for (int i=0; i< state.lastMatches.size(); i++) {
            // Each entry of lastMatches adds one title to each of the four lists: the name is
            // searched linearly, and its count goes up or a new tally with count 1 is appended, so
            // the lists are in first-appearance order before sorting; champions A, B, A give A=2,
            // B=1.
            boolean neu = true;
            for (int j=0; j< dieMeister.size(); j++) {
                // equals is called on the stored winner names, so champion, stadiumName,
                // coachName and teamColors must not be null here.
                if (state.lastMatches.get(i).champion.equals(dieMeister.get(j).name)) {
                    neu = false;
                    dieMeister.get(j).count++;
                    // Setting j to the list size ends the inner loop after the first match,
                    // working as a break; names are unique within a list, so a second match could
                    // not happen anyway.
                    j = dieMeister.size();
                }
            }
            if (neu) {
                TeamTally tt = new TeamTally();
                tt.name = state.lastMatches.get(i).champion;
                tt.count = 1;
                dieMeister.add(tt);
            }
            neu = true;
            for (int j=0; j< diePokalsieger.size(); j++) {
                if (state.lastMatches.get(i).stadiumName.equals(diePokalsieger.get(j).name)) {
                    neu = false;
                    diePokalsieger.get(j).count++;
                    j = diePokalsieger.size();
                }
            }
            if (neu) {
                TeamTally tt = new TeamTally();
                tt.name = state.lastMatches.get(i).stadiumName;
                tt.count = 1;
                diePokalsieger.add(tt);
            }
            neu = true;
            for (int j = 0; j< dieMasterCupSieger.size(); j++) {
                if (state.lastMatches.get(i).coachName.equals(dieMasterCupSieger.get(j).name)) {
                    neu = false;
                    dieMasterCupSieger.get(j).count++;
                    j = dieMasterCupSieger.size();
                }
            }
            if (neu) {
                TeamTally tt = new TeamTally();
                tt.name = state.lastMatches.get(i).coachName;
                tt.count = 1;
                dieMasterCupSieger.add(tt);
            }
            neu = true;
            for (int j=0; j< dieEuropaCupSieger.size(); j++) {
                if (state.lastMatches.get(i).teamColors.equals(dieEuropaCupSieger.get(j).name)) {
                    neu = false;
                    dieEuropaCupSieger.get(j).count++;
                    j = dieEuropaCupSieger.size();
                }
            }
            if (neu) {
                TeamTally tt = new TeamTally();
                tt.name = state.lastMatches.get(i).teamColors;
                tt.count = 1;
                dieEuropaCupSieger.add(tt);
            }
        }

        // Wertungstabellen sortieren
        Collections.sort(dieMeister, new Comparator<TeamTally>() {
            @Override
            public int compare(TeamTally a1, TeamTally a2) {
                // Sorts by count from high to low: a higher count returns -1 and comes first.
                // Collections.sort is stable, so teams with equal counts keep the order in which
                // their first title appeared.
                return a1.count > a2.count ? -1 : a1.count < a2.count ? 1 : 0;
            }
        });
        // The same high-to-low comparator is repeated for each of the other three lists.
        Collections.sort(diePokalsieger, new Comparator<TeamTally>() {
            @Override
            public int compare(TeamTally a1, TeamTally a2) {
                return a1.count > a2.count ? -1 : a1.count < a2.count ? 1 : 0;
            }
        });
        Collections.sort(dieMasterCupSieger, new Comparator<TeamTally>() {
            @Override
            public int compare(TeamTally a1, TeamTally a2) {
                return a1.count > a2.count ? -1 : a1.count < a2.count ? 1 : 0;
            }
        });
        Collections.sort(dieEuropaCupSieger, new Comparator<TeamTally>() {
            @Override
            public int compare(TeamTally a1, TeamTally a2) {
                return a1.count > a2.count ? -1 : a1.count < a2.count ? 1 : 0;
            }
        });

        updateSelectorLabel();
        TextView t;
        TableRow tr;

        // Tabellenlayout mit Daten füllen
        TableLayout tl = (TableLayout) findViewById(R.id.tableStatistik);
        // Removes the rows of the previous view; the tallies above have already been built whether
        // or not they are shown.
        tl.removeAllViews();

        // The check uses matchHistory even though the tallies come from lastMatches; when
        // matchHistory is empty, the tallies built above are not shown.
        if(state.matchHistory.size()==0) {
            tr = new TableRow(this);
            t = new TextView(this);
            label = "Noch keine Saison gespielt.";
            t.setText(label);
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setGravity(Gravity.CENTER);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            tr.addView(t);
            tl.addView(tr);
        }
        else {
            tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            t = new TextView(this);
            label = "Meister";
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
            t.setTypeface(Typeface.DEFAULT_BOLD);
            t.setGravity(Gravity.CENTER);
            // Each caption spans two columns because every list adds a count cell and a name cell
            // to each row, which makes eight columns in all.
            TableRow.LayoutParams params = (TableRow.LayoutParams) t.getLayoutParams();
            params.span = 2;
            t.setLayoutParams(params);
            tr.addView(t);

            t = new TextView(this);
            label = "Pokal";
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruenHell));
            t.setGravity(Gravity.CENTER);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            params = (TableRow.LayoutParams) t.getLayoutParams();
            params.span = 2;
            t.setLayoutParams(params);
            tr.addView(t);

            t = new TextView(this);
            label = "MeisterCup";
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
            t.setTypeface(Typeface.DEFAULT_BOLD);
            t.setGravity(Gravity.CENTER);
            params = (TableRow.LayoutParams) t.getLayoutParams();
            params.span = 2;
            t.setLayoutParams(params);
            tr.addView(t);

            t = new TextView(this);
            label = "EuropaCup";
            t.setText(label);
            t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            t.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruenHell));
            t.setGravity(Gravity.CENTER);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            params = (TableRow.LayoutParams) t.getLayoutParams();
            params.span = 2;
            t.setLayoutParams(params);
            tr.addView(t);

            tl.addView(tr);

            // A row with a single space separates the captions from the ranking rows.
            tr = new TableRow(this);
            tr.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            t = new TextView(this);
            label = " ";
            t.setText(label);
            tr.addView(t);

            tl.addView(tr);

            // color is declared outside the loop and changed only where a list has an entry at
            // index i; for a list that has run out, the cell keeps the previous color, which
            // cannot be seen because its text is empty.
            int color = R.color.colorText;
            // Runs while any list still has an entry at i, so the number of rows equals the length
            // of the longest list; with 3 champions and 5 cup winners there are 5 rows, and the
            // last two have empty Meister cells that still show their background.
            for (int i = 0; i < dieMeister.size() || i < diePokalsieger.size() || i < dieMasterCupSieger.size() || i < dieEuropaCupSieger.size(); i++) {
                tr = new TableRow(this);
                tr.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                t = new TextView(this);
                label = "";
                if (i < dieMeister.size()) {
                    // The count is written only when it differs from the row above, so tied teams
                    // share one number: counts 3, 3, 1 show as 3, blank, 1. This works only
                    // because the list was sorted by count.
                    if(i==0 || dieMeister.get(i).count != dieMeister.get(i - 1).count)
                        label = " " + dieMeister.get(i).count + " ";
                    if(dieMeister.get(i).name.equals(state.userTeamName))color=R.color.colorTextAccent;
                    else color=R.color.colorText;
                }
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
                t.setGravity(Gravity.END);
                tr.addView(t);

                t = new TextView(this);
                label = "";
                // The name cell uses the same index as the count cell before it, and its trailing
                // space keeps it apart from the next competition's count.
                if (i < dieMeister.size()) {
                    label = dieMeister.get(i).name+ " ";
                    if(dieMeister.get(i).name.equals(state.userTeamName))color=R.color.colorTextAccent;
                    else color=R.color.colorText;
                }
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
                t.setGravity(Gravity.START);
                tr.addView(t);

                t = new TextView(this);
                label = "";
                if (i < diePokalsieger.size()) {
                    // The same grouping rule is applied only within diePokalsieger, so this count
                    // can be blank while the Meister count in the same row is shown.
                    if (i == 0 || diePokalsieger.get(i).count != diePokalsieger.get(i - 1).count)
                        label = " " + diePokalsieger.get(i).count + " ";
                    if(diePokalsieger.get(i).name.equals(state.userTeamName))color=R.color.colorTextAccent;
                    else color=R.color.colorText;
                }
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruenHell));
                t.setGravity(Gravity.END);
                tr.addView(t);

                t = new TextView(this);
                label = "";
                if (i < diePokalsieger.size()) {
                    label = diePokalsieger.get(i).name+ " ";
                    if(diePokalsieger.get(i).name.equals(state.userTeamName))color=R.color.colorTextAccent;
                    else color=R.color.colorText;
                }
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruenHell));
                t.setGravity(Gravity.START);
                tr.addView(t);

                t = new TextView(this);
                label = "";
                // The grouping compares MeisterCup counts only with each other, independent of the
                // columns to the left.
                if (i < dieMasterCupSieger.size()) {
                    if (i == 0 || dieMasterCupSieger.get(i).count != dieMasterCupSieger.get(i - 1).count)
                        label = " "+dieMasterCupSieger.get(i).count + " ";
                    if(dieMasterCupSieger.get(i).name.equals(state.userTeamName))color=R.color.colorTextAccent;
                    else color=R.color.colorText;
                }
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
                t.setGravity(Gravity.END);
                tr.addView(t);

                t = new TextView(this);
                label = "";
                if (i < dieMasterCupSieger.size()) {
                    label = dieMasterCupSieger.get(i).name+" ";
                    if(dieMasterCupSieger.get(i).name.equals(state.userTeamName))color=R.color.colorTextAccent;
                    else color=R.color.colorText;
                }
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
                t.setGravity(Gravity.START);
                tr.addView(t);

                t = new TextView(this);
                label = "";
                // The last pair of cells follows the same pattern for the EuropaCup tally.
                if (i < dieEuropaCupSieger.size()) {
                    if (i == 0 || dieEuropaCupSieger.get(i).count != dieEuropaCupSieger.get(i - 1).count)
                        label = " "+dieEuropaCupSieger.get(i).count + " ";
                    if(dieEuropaCupSieger.get(i).name.equals(state.userTeamName))color=R.color.colorTextAccent;
                    else color=R.color.colorText;
                }
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruenHell));
                t.setGravity(Gravity.END);
                tr.addView(t);

                t = new TextView(this);
                label = "";
                if (i < dieEuropaCupSieger.size()) {
                    label = dieEuropaCupSieger.get(i).name+" ";
                    if(dieEuropaCupSieger.get(i).name.equals(state.userTeamName))color=R.color.colorTextAccent;
                    else color=R.color.colorText;
                }
                t.setText(label);
                t.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                t.setTextColor(ContextCompat.getColor(this, color));
                t.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruenHell));
                t.setGravity(Gravity.START);
                tr.addView(t);

                // Each row has eight cells, which line up with the four two-column captions above.
                tl.addView(tr);
            }
        }
    }

}
