/*
 * Runs the whole end of a season once, when the screen is created, and then shows the results in
 * two tables. All data lives in the shared SeasonManager taken from MainActivity.seasonManager,
 * and each step reads or rewrites its arrays in the order set in onCreate. Clubs are addressed by
 * a flat index, (league-1)*18 + place - 1, so leagues 1 to 3 use 0..53 and league 4 uses 54..63.
 * Standings rows hold a club index in column 0, a four-season score history in columns 1 to 5 and
 * a weighted total in column 6. The promotion swaps, the ranking sort and the reset all build on
 * that layout.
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Manager is copied from the static field when the activity object is built, so a null there stops
 * onCreate before any step runs. TabelleAnzeigen is assigned in onCreate before the first
 * addTextRow call, and every later step that writes a text row depends on that.
 */
public class SaisonendeActivity extends AppCompatActivity {
    // Views
    TableLayout TabelleAnzeigen;
    // Variablen
    SeasonManager Manager = MainActivity.seasonManager;

    public void buttonFertigOnClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * The whole season end runs here; the button and back only close the screen. Order matters:
     * zeigeEinnahmen and HisotieDatenErfassen read this season's totals and squadIndex before
     * TabelleZurueckSetzen zeroes and replaces them. RanglisteFortschreiben looks up places with
     * the old club indices, so it must run before SpieleranzeigeAktualisieren renumbers clubs by
     * final place. TabellePlaetzeTauschen computes positions from league and place, so it needs
     * that renumbering first. AbschlussMeldungen reads the lastMatches entry that
     * HisotieDatenErfassen appended. Saving comes last so the stored state includes the reset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tableSaisonende and tableSaisonendeFinanzen, because both are
        // looked up by id and used without a null check.
        setContentView(R.layout.activity_saisonende);

        //Ohne Spieldaten beenden.
        if(Manager == null){
            // Returning here skips every step, including the save, so the stored game is left
            // exactly as it was.
            finish();
            return;
        }

        setTitle("Saisonende");

        //Einnahmen anzeigen:
        zeigeEinnahmen();

        //Saisonabschlusstabelle erstellen/aktualisieren:
        TabelleAnzeigen = (TableLayout) findViewById(R.id.tableSaisonende);
        // The table is cleared so that it holds only the rows added during this run: the season
        // line, expired contracts, and a possible dismissal notice.
        TabelleAnzeigen.removeAllViews();
        // Shows the season number before Manager.matchdayNumber is incremented further down.
        addTextRow("Die " + Manager.matchdayNumber + ". Saison ist beendet." + System.getProperty("line.separator"));

        //Neue History Daten erfassen
        HisotieDatenErfassen();

        //Spielerverträge prüfen, abgelaufene lösen:
        SpielerLaufzeitPruefen();

        //Werte sinken bei Spielern über 35:
        SpielerwerteAnpassen();

        //Stimmung aller Spieler um 20 erhöhen (zwischen 55 und 99):
        StimmungSpieler();

        //Ranglistenwertungen um eine Saison weiterschieben:
        RanglisteFortschreiben();

        // Spieleranzeigeliste neu erstellen
        SpieleranzeigeAktualisieren();

        //Plätze 16, 17, 18 mit den Plätzen 1, 2, 3 der nächsten Liga tauschen:
        TabellePlaetzeTauschen();

        //Rangliste nach Wertung sortieren:
        RanglisteSortieren();

        //10 Spieltage simulieren:
        SpieltageSimulieren();

        //Saisonzähler um eins erhöhen:
        Manager.matchdayNumber++;

        //SaisonabschlussMeldungen:
        AbschlussMeldungen();

        //Saisonwerte zurücksetzen.
        TabelleZurueckSetzen();

        //GamemanagerDaten speichern.
        NumberFormatter.saveGame(this, Manager);
    }

    /**
     * richtung 1 shows promotion and -1 shows relegation; any other value shows nothing. liga is
     * the league the club ends up in, so relegation into league 4 also sets finished.
     */
    private void AufstiegMeldungEmpfangen(int richtung, int liga) {
        if (richtung == 1) {
            NachrichtActivity.start(this, "Aufstieg!!!", "Du bist mit Deinem Verein aufgestiegen. Glückwunsch!", "Ole", "Ole", "Ole", R.mipmap.nachricht_aufstieg);
        }
        if (richtung == -1) {
            NachrichtActivity.start(this, "Abstieg!", "Du bist mit Deinem Verein leider abgestiegen.", "Bis", "auf", "Asche", R.mipmap.nachricht_abstieg);
            //Abstieg aus der untersten Liga: Entlassung
            if (liga == 4) {
                // Only the swaps between league 3 and league 4 pass liga 4 with richtung -1. For
                // example, SpielerUmsortieren(3,17,4,y) does this when the user's club is at index
                // 52.
                addTextRow(System.getProperty("line.separator") + "Der Vorstand hat sich entschieden Dich"
                        + System.getProperty("line.separator") + "zu beurlauben, da du den Abstieg in die"
                        + System.getProperty("line.separator") + "Bedeutungslosigkeit nicht verhindern konntest.");
                // The rest of onCreate still runs after this, so the reset and the save both take
                // place with finished already set.
                Manager.finished = true;
            }
        }
    }

    /**
     * Builds the finance table from this season's running totals, which TabelleZurueckSetzen
     * zeroes later. Every amount row has a left label and a right-aligned amount. Income rows add
     * their value to summe and cost rows subtract theirs. Example: 500000 gate, 300000 TV, 100000
     * stadium costs and 600000 wages give a total of 100000.
     */
    private void zeigeEinnahmen() {
        TableLayout TabEinnahmen = (TableLayout) findViewById(R.id.tableSaisonendeFinanzen);
        TabEinnahmen.removeAllViews();
        TableRow reihenkopieren;
        TextView feldkopieren;

        int summe = 0;
        reihenkopieren = new TableRow(this);
        TableLayout.LayoutParams reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        reihenkopieren.setLayoutParams(reihenParam);

        //Titelzeile:
        feldkopieren = new TextView(this);
        feldkopieren.setText("Finanzen dieser Saison");
        TableRow.LayoutParams feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        feldkopieren.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextHintergrundGruen));
        feldkopieren.setGravity(Gravity.CENTER);
        //Felder verbinden:
        TableRow.LayoutParams params = (TableRow.LayoutParams) feldkopieren.getLayoutParams();
        // A span of 2 lets the title cover both the label column and the amount column. The params
        // are read back from the view, so the span is set on the same object that was just
        // attached.
        params.span = 2;
        feldkopieren.setLayoutParams(params);
        reihenkopieren.addView(feldkopieren);

        TabEinnahmen.addView(reihenkopieren);

        //Zuschauer pro Spiel anzeigen:
        reihenkopieren = new TableRow(this);
        reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        reihenkopieren.setLayoutParams(reihenParam);
        feldkopieren = new TextView(this);
        feldkopieren.setText("Zuschauer pro Spiel:   ");
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        reihenkopieren.addView(feldkopieren);
        feldkopieren = new TextView(this);
        String zuschauerProSpiel;
        // The guard avoids a division by zero. TabelleZurueckSetzen sets trainingLevel to 0 each
        // season, so a season with nothing counted shows 0. Example: 300000 spectators over 15
        // games shows 20000.
        if (Manager.trainingLevel > 0) {
            zuschauerProSpiel = NumberFormatter.formatThousands(Manager.injuryReports / Manager.trainingLevel);
        } else {
            zuschauerProSpiel = "0";
        }
        feldkopieren.setText(zuschauerProSpiel);
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        feldkopieren.setGravity(Gravity.END);
        reihenkopieren.addView(feldkopieren);
        TabEinnahmen.addView(reihenkopieren);

        //Zuschauereinnahmen anzeigen:
        reihenkopieren = new TableRow(this);
        reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        reihenkopieren.setLayoutParams(reihenParam);
        feldkopieren = new TextView(this);
        feldkopieren.setText("Zuschauereinnahmen:   ");
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        reihenkopieren.addView(feldkopieren);
        feldkopieren = new TextView(this);
        feldkopieren.setText("+ " + NumberFormatter.formatThousands(Manager.sponsorDeals));
        summe += Manager.sponsorDeals;
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        feldkopieren.setGravity(Gravity.END);
        reihenkopieren.addView(feldkopieren);
        TabEinnahmen.addView(reihenkopieren);

        //TV Gelder anzeigen:
        reihenkopieren = new TableRow(this);
        reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        reihenkopieren.setLayoutParams(reihenParam);
        feldkopieren = new TextView(this);
        feldkopieren.setText("TV Gelder:   ");
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        reihenkopieren.addView(feldkopieren);
        feldkopieren = new TextView(this);
        feldkopieren.setText("+ " + NumberFormatter.formatThousands(Manager.youthRevenue));
        summe += Manager.youthRevenue;
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        feldkopieren.setGravity(Gravity.END);
        reihenkopieren.addView(feldkopieren);
        TabEinnahmen.addView(reihenkopieren);

        //Pokalzuschauereinnahmen anzeigen:
        if (Manager.leagueWins > 0) {
            reihenkopieren = new TableRow(this);
            reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
            reihenkopieren.setLayoutParams(reihenParam);
            feldkopieren = new TextView(this);
            feldkopieren.setText("Pokalzuschauereinnahmen:   ");
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            reihenkopieren.addView(feldkopieren);
            feldkopieren = new TextView(this);
            feldkopieren.setText("+ " + NumberFormatter.formatThousands(Manager.leagueWins));
            summe += Manager.leagueWins;
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            feldkopieren.setGravity(Gravity.END);
            reihenkopieren.addView(feldkopieren);
            TabEinnahmen.addView(reihenkopieren);
        }

        //Pokalprämien anzeigen:
        if (Manager.transferCount > 0) {
            reihenkopieren = new TableRow(this);
            reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
            reihenkopieren.setLayoutParams(reihenParam);
            feldkopieren = new TextView(this);
            feldkopieren.setText("Pokalprämien:   ");
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            reihenkopieren.addView(feldkopieren);
            feldkopieren = new TextView(this);
            feldkopieren.setText("+ " + NumberFormatter.formatThousands(Manager.transferCount));
            summe += Manager.transferCount;
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            feldkopieren.setGravity(Gravity.END);
            reihenkopieren.addView(feldkopieren);
            TabEinnahmen.addView(reihenkopieren);
        }

        //Int. Zuschauereinnahmen anzeigen:
        if (Manager.newsCount > 0) {
            reihenkopieren = new TableRow(this);
            reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
            reihenkopieren.setLayoutParams(reihenParam);
            feldkopieren = new TextView(this);
            feldkopieren.setText("Int. Zuschauereinnahmen:   ");
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            reihenkopieren.addView(feldkopieren);
            feldkopieren = new TextView(this);
            feldkopieren.setText("+ " + NumberFormatter.formatThousands(Manager.newsCount));
            summe += Manager.newsCount;
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            feldkopieren.setGravity(Gravity.END);
            reihenkopieren.addView(feldkopieren);
            TabEinnahmen.addView(reihenkopieren);
        }

        //Int. Prämien anzeigen:
        if (Manager.goalsConceded > 0) {
            reihenkopieren = new TableRow(this);
            reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
            reihenkopieren.setLayoutParams(reihenParam);
            feldkopieren = new TextView(this);
            feldkopieren.setText("Int. Prämien:   ");
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            reihenkopieren.addView(feldkopieren);
            feldkopieren = new TextView(this);
            feldkopieren.setText("+ " + NumberFormatter.formatThousands(Manager.goalsConceded));
            summe += Manager.goalsConceded;
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            feldkopieren.setGravity(Gravity.END);
            reihenkopieren.addView(feldkopieren);
            TabEinnahmen.addView(reihenkopieren);
        }

        //Spielertransfere anzeigen:
        if (Manager.trainingCosts != 0) {
            reihenkopieren = new TableRow(this);
            reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
            reihenkopieren.setLayoutParams(reihenParam);
            feldkopieren = new TextView(this);
            feldkopieren.setText("Spielertransfere:   ");
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            reihenkopieren.addView(feldkopieren);
            feldkopieren = new TextView(this);
            String text;
            // Only a positive value gets the "+ " prefix. A negative value gets no prefix here.
            if (Manager.trainingCosts > 0) {
                text = "+ ";
            } else {
                text = "";
            }
            feldkopieren.setText(text + NumberFormatter.formatThousands(Manager.trainingCosts));
            summe += Manager.trainingCosts;
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            feldkopieren.setGravity(Gravity.END);
            reihenkopieren.addView(feldkopieren);
            TabEinnahmen.addView(reihenkopieren);
        }

        //Stadionkosten anzeigen:
        reihenkopieren = new TableRow(this);
        reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        reihenkopieren.setLayoutParams(reihenParam);
        feldkopieren = new TextView(this);
        feldkopieren.setText("Stadionkosten:   ");
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        reihenkopieren.addView(feldkopieren);
        feldkopieren = new TextView(this);
        feldkopieren.setText("- " + NumberFormatter.formatThousands(Manager.merchandiseSales));
        // Stadium costs and wages are always shown and always subtracted, even when they are zero.
        summe -= Manager.merchandiseSales;
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        feldkopieren.setGravity(Gravity.END);
        reihenkopieren.addView(feldkopieren);
        TabEinnahmen.addView(reihenkopieren);

        //Gehälter anzeigen:
        reihenkopieren = new TableRow(this);
        reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        reihenkopieren.setLayoutParams(reihenParam);
        feldkopieren = new TextView(this);
        feldkopieren.setText("Gehälter:   ");
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        reihenkopieren.addView(feldkopieren);
        feldkopieren = new TextView(this);
        feldkopieren.setText("- " + NumberFormatter.formatThousands(Manager.bonusCounter));
        summe -= Manager.bonusCounter;
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        feldkopieren.setGravity(Gravity.END);
        reihenkopieren.addView(feldkopieren);
        TabEinnahmen.addView(reihenkopieren);

        //Zinsen anzeigen:
        if (Manager.weeklyExpense != 0) {
            reihenkopieren = new TableRow(this);
            reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
            reihenkopieren.setLayoutParams(reihenParam);
            feldkopieren = new TextView(this);
            feldkopieren.setText("Kreditzinsen:   ");
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            reihenkopieren.addView(feldkopieren);
            feldkopieren = new TextView(this);
            feldkopieren.setText("- " + NumberFormatter.formatThousands(Manager.weeklyExpense));
            summe -= Manager.weeklyExpense;
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            feldkopieren.setGravity(Gravity.END);
            reihenkopieren.addView(feldkopieren);
            TabEinnahmen.addView(reihenkopieren);
        }

        //Stadionumbaukosten anzeigen:
        if (Manager.wageCosts != 0) {
            reihenkopieren = new TableRow(this);
            reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
            reihenkopieren.setLayoutParams(reihenParam);
            feldkopieren = new TextView(this);
            feldkopieren.setText("Stadionumbauten:   ");
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            reihenkopieren.addView(feldkopieren);
            feldkopieren = new TextView(this);
            feldkopieren.setText("- " + NumberFormatter.formatThousands(Manager.wageCosts));
            summe -= Manager.wageCosts;
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            feldkopieren.setGravity(Gravity.END);
            reihenkopieren.addView(feldkopieren);
            TabEinnahmen.addView(reihenkopieren);
        }


        //Summe:
        reihenkopieren = new TableRow(this);
        reihenParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        reihenkopieren.setLayoutParams(reihenParam);
        feldkopieren = new TextView(this);
        feldkopieren.setText("Summe:   ");
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        feldkopieren.setTypeface(null, Typeface.BOLD);
        reihenkopieren.addView(feldkopieren);
        feldkopieren = new TextView(this);
        // summe can be negative, and it is printed without any sign prefix of its own. Example:
        // 200000 income against 350000 costs gives -150000.
        feldkopieren.setText(NumberFormatter.formatThousands(summe));
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        feldkopieren.setGravity(Gravity.END);
        feldkopieren.setTypeface(null, Typeface.BOLD);
        reihenkopieren.addView(feldkopieren);
        TabEinnahmen.addView(reihenkopieren);

    }

    /**
     * Reads the lastMatches entry added by HisotieDatenErfassen and compares winners by name
     * with userTeamName. Two titles show Double, three show Triple, and any other count shows
     * nothing.
     */
    private void AbschlussMeldungen() {
        //Titel dieser Saison zählen:
        int Auszaehlen = 0;
        // The last entry must exist. HisotieDatenErfassen adds it earlier in the same onCreate, so
        // it always belongs to this season.
        if(Manager.lastMatches.get(Manager.lastMatches.size()-1).champion.equals(Manager.userTeamName)) {
            Auszaehlen++;
        }
        // As filled in HisotieDatenErfassen, champion holds the league winner and stadiumName the
        // cup final winner. coachName and teamColors hold the winners of the europaFixtures and
        // leagueFixtures finals.
        if(Manager.lastMatches.get(Manager.lastMatches.size()-1).stadiumName.equals(Manager.userTeamName)) {
            Auszaehlen++;
        }
        if(Manager.lastMatches.get(Manager.lastMatches.size()-1).coachName.equals(Manager.userTeamName)) {
            Auszaehlen++;
        }
        if(Manager.lastMatches.get(Manager.lastMatches.size()-1).teamColors.equals(Manager.userTeamName)) {
            Auszaehlen++;
        }

        // Example: the league title and the cup give a count of 2, so only the Double message is
        // started.
        if(Auszaehlen==2) {
            NachrichtActivity.start(this,"Double!!", "Du konntest zwei Titel in nur einer Saison holen. Glückwunsch!", "Wun..", "der..", "schön", R.mipmap.nachricht_double);
        }

        if(Auszaehlen==3) {
            NachrichtActivity.start(this,"Triple!!!", "Du konntest alle drei möglichen Titel in dieser Saison erkämpfen. Glückwunsch!", "Das", "war", "groß", R.mipmap.nachricht_triple);
        }

    }

    /**
     * Runs after the swaps and before TabelleZurueckSetzen. Each call moves club strengths and
     * players on by one matchday; it writes neither the table nor the matchday counters.
     */
    private void SpieltageSimulieren() {
        // The count of 10 is fixed and does not depend on any Manager value.
        for(int i=1; i<=10; i++) {
            Manager.spieltagSimulieren();
        }
    }

    /**
     * A club that moves down lands in places 1 to 3 of the next league, and the next swap there
     * uses places 16 to 18. Because these slots never overlap, each club moves at most one league.
     * The positions rely on SpieleranzeigeAktualisieren having made index equal to place.
     */
    private void TabellePlaetzeTauschen() {
        //Plätze 16, 17 und 18 mit den Plätzen 1, 2 und 3 der nächsten Liga tauschen:
        SpielerUmsortieren(1,16,2,1);
        SpielerUmsortieren(1,17,2,2);
        SpielerUmsortieren(1,18,2,3);
        SpielerUmsortieren(2,16,3,1);
        SpielerUmsortieren(2,17,3,2);
        SpielerUmsortieren(2,18,3,3);
        //Drei verschiedene zufällige Plätze 1-10 aus Liga 4 steigen auf.
        Random r = new Random();
        int x=0,y=0,z=0;
        // x, y and z start at 0 and are equal, so the loop runs at least once. It redraws all
        // three until they differ. Example: 4, 4, 9 is rejected, and 4, 7, 9 ends the loop.
        while(x==y || y==z || z == x) {
            x = r.nextInt(10)+1;
            y = r.nextInt(10)+1;
            z = r.nextInt(10)+1;
        }
        // League 4 places 1 to 10 map to indices 54 to 63. For example, x = 7 swaps index 53 with
        // index 60.
        SpielerUmsortieren(3,16,4,x);
        SpielerUmsortieren(3,17,4,y);
        SpielerUmsortieren(3,18,4,z);
    }

    /**
     * Renumbers the clubs of leagues 1 to 3 so that index = (liga-1)*18 + place - 1; for example,
     * league 2 place 5 becomes 22. Names, standings column 0, userTeamIndex and teamStrength
     * columns 1 and 2 follow the club. New arrays are filled first because rewriting
     * teamNames in place would overwrite names still to be read. Only 54 names are copied
     * back, so league 4 at 54..63 is untouched.
     */
    private void SpieleranzeigeAktualisieren() {
        String arraySpielerNamenNeu[] = new String[64];
        int arraySpielerIndizesNeu[][] = new int[4][19];
        int myPlayerID = 0;
        //1. Namensarray neu erstellen.
        //DfbId einlesen in erste Feld und Namen in zweites füllen:
        for(int i = 1; i<=3; i++) {
            for(int j = 1; j<=18; j++) {
                arraySpielerNamenNeu[(i-1)*18+j-1] = Manager.teamNames[Manager.squadIndex[i][j][0]];
                if(Manager.squadIndex[i][j][0] == Manager.userTeamIndex) {
                    myPlayerID = (i-1)*18+j-1;
                }
                int k = 1;
                // Every club in the table must appear in its league's standings, or this search
                // runs past the array end.
                while(Manager.standings[i][k][0]!=Manager.squadIndex[i][j][0]) {
                    k++;
                }
                // The standings slot k keeps its position; only the club index it holds changes.
                arraySpielerIndizesNeu[i][k] = (i-1)*18+j-1;
            }
        }
        //Altes array überschreiben mit neuen Daten:
        System.arraycopy(arraySpielerNamenNeu, 0, Manager.teamNames, 0, 54);

        for(int i = 1; i<=3; i++) {
            for(int j = 1; j<=18; j++) {
                Manager.standings[i][j][0] = arraySpielerIndizesNeu[i][j];
            }
        }
        //Meine DfbId neu setzen:
        Manager.userTeamIndex = myPlayerID;

        double arraySpielerSkillsNeu[][] = new double [64][3];
        for(int i = 1; i<=3; i++) {
            for(int j = 1; j<=18; j++) {
                arraySpielerSkillsNeu[(i-1)*18+j-1][1] = Manager.teamStrength[Manager.squadIndex[i][j][0]][1];
                arraySpielerSkillsNeu[(i-1)*18+j-1][2] = Manager.teamStrength[Manager.squadIndex[i][j][0]][2];
            }
        }
        // Column 0 of teamStrength stays with the old index; only columns 1 and 2 move.
        for(int i = 0; i<=53; i++) {
            Manager.teamStrength[i][1] = arraySpielerSkillsNeu[i][1];
            Manager.teamStrength[i][2] = arraySpielerSkillsNeu[i][2];
        }


    }

    /**
     * Swaps two clubs by flat position, for example (2,16,3,1) swaps 33 with 36. It moves the
     * name, the strength row, the user's tracking and the standings history together.
     */
    private void SpielerUmsortieren(int alteLiga, int altePlatz, int neueLiga, int neuerPlatz) {
        int altePos = (alteLiga-1)*18+altePlatz-1;
        int neuePos = (neueLiga-1)*18+neuerPlatz-1;
        //Spielerpos in der Liste austauschen:
        String SpielerTauschen = Manager.teamNames[altePos];
        Manager.teamNames[altePos] = Manager.teamNames[neuePos];
        Manager.teamNames[neuePos] = SpielerTauschen;
        // The user's club moves down when it sits at altePos and up when it sits at neuePos.
        // difficulty is set to the league it lands in, and that same league is passed to the
        // message.
        if(Manager.userTeamIndex == altePos) {
            Manager.userTeamIndex = neuePos;
            Manager.difficulty = neueLiga;
            AufstiegMeldungEmpfangen(-1,neueLiga);
        } else if (Manager.userTeamIndex == neuePos) {
            Manager.userTeamIndex = altePos;
            Manager.difficulty = alteLiga;
            AufstiegMeldungEmpfangen(1,alteLiga);
        }

        //Mannschaftswerte tauschen:
        double SpielerWerteTauschen[] = Manager.teamStrength[altePos];
        Manager.teamStrength[altePos] = Manager.teamStrength[neuePos];
        Manager.teamStrength[neuePos] = SpielerWerteTauschen;

        //Plätze in der Rangliste suchen:
        int altePlatzID = 1;
        // Each position must be present in its league's standings, or the search runs past the
        // array end.
        while (Manager.standings[alteLiga][altePlatzID][0] != altePos) {
            altePlatzID++;
        }
        int neuePlatzID = 1;
        while (Manager.standings[neueLiga][neuePlatzID][0] != neuePos) {
            neuePlatzID++;
        }

        //Ranglisteneinträge tauschen, die Indizes bleiben an ihrem Platz:
        int SpielerPlatzierungTauschen[] = Manager.standings[alteLiga][altePlatzID];
        Manager.standings[alteLiga][altePlatzID] = Manager.standings[neueLiga][neuePlatzID];
        Manager.standings[neueLiga][neuePlatzID] = SpielerPlatzierungTauschen;
        int SpielerNummerTauschen = Manager.standings[alteLiga][altePlatzID][0];
        Manager.standings[alteLiga][altePlatzID][0] = Manager.standings[neueLiga][neuePlatzID][0];
        Manager.standings[neueLiga][neuePlatzID][0] = SpielerNummerTauschen;
    }

    /**
     * Swaps the entire row, including the index in column 0. platz must be at most 17, so that
     * platz + 1 is still a table place.
     */
    private void RanglistenPlaetzeTauschen(int liga, int platz) {
        int eintragTauschen[] = Manager.standings[liga][platz];
        Manager.standings[liga][platz] = Manager.standings[liga][platz + 1];
        Manager.standings[liga][platz + 1] = eintragTauschen;
    }

    private void RanglisteSortieren() {
        //Ligen 1 bis 3 absteigend nach Wertung sortieren:
        for(int liga = 1; liga <= 3; liga++) {
            // This is a bubble sort. After pass d, the d lowest totals sit at the bottom, so each
            // pass stops 1 place earlier. The strict < leaves equal totals in their current order.
            // Example: totals 540 then 600 are swapped, so 600 comes first.
            for(int durchlauf = 1; durchlauf <= 17; durchlauf++) {
                for(int platz = 1; platz <= 18 - durchlauf; platz++) {
                    if(Manager.standings[liga][platz][6] < Manager.standings[liga][platz + 1][6]) {
                        RanglistenPlaetzeTauschen(liga, platz);
                    }
                }
            }
        }
    }

    /**
     * Columns 1 to 4 shift one season older, column 5 gets this season's score, and column 6 is
     * column 5 times 5 plus each column j times j. League 1 scores 37 minus place (36 down to 19)
     * and league 2 scores 19 minus place (18 down to 1), so any league 1 season outranks any
     * league 2 season. Leagues 3 and 4 score 0. Example: 36 in every season gives 36*5 +
     * 36*(1+2+3+4) = 540. findIndex is called with the current indices, so this must run
     * before SpieleranzeigeAktualisieren and before the reset.
     */
    private void RanglisteFortschreiben() {
        //Wertungen 1-4 rücken nach, Spalte 6 ist die gewichtete Gesamtwertung:
        for(int platz = 1; platz <= 18; platz++) {
            int summe = 0;
            for(int jahr = 1; jahr <= 4; jahr++) {
                // Each column takes the next column's value before it is weighted, so the old
                // column 1 value is dropped. Example: 10,20,30,40,50 become 20,30,40,50, plus the
                // new season in column 5.
                Manager.standings[1][platz][jahr] = Manager.standings[1][platz][jahr + 1];
                summe += Manager.standings[1][platz][jahr] * jahr;
            }
            // Example: the club in first place scores 37 - 1 = 36, and the club in eighteenth
            // place scores 19.
            Manager.standings[1][platz][5] = 37 - Manager.findIndex(1, Manager.standings[1][platz][0]);
            Manager.standings[1][platz][6] = Manager.standings[1][platz][5] * 5 + summe;
        }
        for(int platz = 1; platz <= 18; platz++) {
            int summe = 0;
            for(int jahr = 1; jahr <= 4; jahr++) {
                Manager.standings[2][platz][jahr] = Manager.standings[2][platz][jahr + 1];
                summe += Manager.standings[2][platz][jahr] * jahr;
            }
            Manager.standings[2][platz][5] = 19 - Manager.findIndex(2, Manager.standings[2][platz][0]);
            Manager.standings[2][platz][6] = Manager.standings[2][platz][5] * 5 + summe;
        }
        for(int platz = 1; platz <= 18; platz++) {
            int summe = 0;
            for(int jahr = 1; jahr <= 4; jahr++) {
                Manager.standings[3][platz][jahr] = Manager.standings[3][platz][jahr + 1];
                summe += Manager.standings[3][platz][jahr] * jahr;
            }
            // Leagues 3 and 4 score 0 for this season, so their column 6 is only the shifted
            // history. A club keeps earlier league 1 or 2 scores as they age out.
            Manager.standings[3][platz][5] = 0;
            Manager.standings[3][platz][6] = summe;
        }
        // League 4 keeps only 10 ranking slots, which match the 10 places eligible for promotion
        // in TabellePlaetzeTauschen.
        for(int platz = 1; platz <= 10; platz++) {
            int summe = 0;
            for(int jahr = 1; jahr <= 4; jahr++) {
                Manager.standings[4][platz][jahr] = Manager.standings[4][platz][jahr + 1];
                summe += Manager.standings[4][platz][jahr] * jahr;
            }
            Manager.standings[4][platz][5] = 0;
            Manager.standings[4][platz][6] = summe;
        }
    }

    /**
     * Only occupied slots (playerName not null) age. Above 35 the value drops by a random amount in [0,
     * 10), never below 10. Example: 14.0 minus 7.3 gives 6.7, raised to 10.
     */
    private void SpielerwerteAnpassen() {
        Random r = new Random();
        for(int i=1; i<=23; i++) {
            if(Manager.players[i].playerName != null) {
                // Only slots with a name age. Slots emptied by SpielerLaufzeitPruefen are skipped
                // here if their new profile has no name.
                Manager.players[i].age++;
                if(Manager.players[i].age > 35) {
                    // nextDouble lies in [0,1), so each season over 35 removes between 0 and just
                    // under 10.
                    Manager.players[i].salary -= 10*r.nextDouble();
                    if(Manager.players[i].salary < 10) {
                        Manager.players[i].salary = 10;
                    }
                }
            }
        }
    }

    private void SpielerLaufzeitPruefen() {
        for(int i=1; i<=23; i++) {
            // The count is decremented for all 23 slots, including empty ones. Only a count that
            // becomes exactly 0 on this decrement releases the player and replaces the slot with a
            // fresh profile.
            Manager.players[i].skill--;
            if(Manager.players[i].skill == 0) {
                addTextRow("Der Vertrag von " + Manager.players[i].playerName + " ist abgelaufen.");
                Manager.players[i] = new PlayerProfile();
            }
            // updateTeamValue is called after each slot, so the team value already reflects each
            // player released so far.
            Manager.updateTeamValue();
        }

    }

    private void StimmungSpieler() {
        for(int i=1; i<=23; i++) {
            // The value is raised by 20 and then clamped to [55,99]. Examples: 40 becomes 60, 85
            // becomes 99, and 20 becomes 55.
            Manager.players[i].morale += 20;
            if(Manager.players[i].morale > 99) { Manager.players[i].morale = 99; }
            if(Manager.players[i].morale < 55) { Manager.players[i].morale = 55; }
        }

    }

    /**
     * Reads this season's squadIndex and teamNames with the old club indices, so it must run
     * before SpieleranzeigeAktualisieren renames slots and before the reset replaces squadIndex.
     */
    private void HisotieDatenErfassen() {
        PlayerAttributes myHistory = new PlayerAttributes();
        myHistory.league = Manager.difficulty;
        int counter = 1;
        // The user's index must appear in the table of league difficulty, or this search runs past
        // the array end. counter then holds the user's final place.
        while(Manager.squadIndex[Manager.difficulty][counter][0]!=Manager.userTeamIndex) {
            counter++;
        }
        myHistory.placement = counter;
        myHistory.points = Manager.squadIndex[Manager.difficulty][counter][7];
        myHistory.cupRound =Manager.morale;
        myHistory.masterCupRound = Manager.pendingEvents;
        myHistory.europaCupRound = Manager.eventCount;
        myHistory.spectators = Manager.injuryReports;
        // The same terms as the zeigeEinnahmen total, except that here every value is counted
        // whether or not its row would be shown.
        myHistory.profit = Manager.sponsorDeals + Manager.youthRevenue + Manager.leagueWins + Manager.transferCount + Manager.newsCount + Manager.goalsConceded + Manager.trainingCosts - Manager.merchandiseSales - Manager.bonusCounter - Manager.weeklyExpense - Manager.wageCosts;
        Manager.matchHistory.add(myHistory);

        TeamInfo myTeamInfo = new TeamInfo();
        // Place 1 of league 1 is the league winner. youthCount goes up when that club is the
        // user's, compared by index.
        myTeamInfo.champion = Manager.teamNames[Manager.squadIndex[1][1][0]];
        if(Manager.userTeamIndex == Manager.squadIndex[1][1][0]) { Manager.youthCount++; }


        //Pokalsieger aus dem Finale ermitteln:
        if(Manager.shirtNumbers[6][1][3] > Manager.shirtNumbers[6][1][4]) {
            myTeamInfo.stadiumName = Manager.teamNames[Manager.shirtNumbers[6][1][1]];
            if(Manager.userTeamIndex==Manager.shirtNumbers[6][1][1]) { Manager.sponsorCount++; }
        } else {
            myTeamInfo.stadiumName = Manager.teamNames[Manager.shirtNumbers[6][1][2]];
            if(Manager.userTeamIndex==Manager.shirtNumbers[6][1][2]) { Manager.sponsorCount++; }
        }
        // On equal goals the away club wins, and the same holds for the second cup. These titles are
        // counted by name, while the league title is counted by index.
        if(Manager.europaFixtures[4][1][1].homeGoals > Manager.europaFixtures[4][1][1].awayGoals) {
            myTeamInfo.coachName = Manager.europaFixtures[4][1][1].home.managerName;
        } else {
            myTeamInfo.coachName = Manager.europaFixtures[4][1][1].away.managerName;
        }
        if(Manager.userTeamName.equals(myTeamInfo.coachName)) { Manager.scoutCount++; }

        if(Manager.leagueFixtures[5][1][1].homeGoals > Manager.leagueFixtures[5][1][1].awayGoals) {
            myTeamInfo.teamColors = Manager.leagueFixtures[5][1][1].home.managerName;
        } else {
            myTeamInfo.teamColors = Manager.leagueFixtures[5][1][1].away.managerName;
        }
        if(Manager.userTeamName.equals(myTeamInfo.teamColors)) { Manager.trainerCount++; }
        Manager.lastMatches.add(myTeamInfo);

        //Erinnerungsarray:
        for(int i = 1; i<=18; i++) {
            boolean durchlaufen = true;
            // Setting j to the list size ends the search after the first name match, so a
            // duplicate name would only update the first entry.
            for(int j = 0; j < Manager.eventLog.size(); j++) {
                // Matched by name. Only league 1 clubs enter eventLog.
                if(Manager.eventLog.get(j).name.equals(Manager.teamNames[Manager.squadIndex[1][i][0]])) {
                    //Existiert, dann anpassen:
                    Manager.eventLog.get(j).saisons++;
                    Manager.eventLog.get(j).punkte += Manager.squadIndex[1][i][7];
                    Manager.eventLog.get(j).tore += Manager.squadIndex[1][i][4];
                    Manager.eventLog.get(j).gegentore += Manager.squadIndex[1][i][5];
                    Manager.eventLog.get(j).tordifferenz += Manager.squadIndex[1][i][6];
                    j = Manager.eventLog.size();
                    durchlaufen = false;
                }
            }
            if(durchlaufen) {
                //Mannschaft wird neu angelegt:
                MatchSettings MeinTeam = new MatchSettings();
                MeinTeam.name = Manager.teamNames[Manager.squadIndex[1][i][0]];
                MeinTeam.saisons = 1;
                MeinTeam.punkte = Manager.squadIndex[1][i][7];
                MeinTeam.tore = Manager.squadIndex[1][i][4];
                MeinTeam.gegentore = Manager.squadIndex[1][i][5];
                MeinTeam.tordifferenz = Manager.squadIndex[1][i][6];
                Manager.eventLog.add(MeinTeam);
            }
        }

        //Mannschaftsarray sortieren:
        Collections.sort(Manager.eventLog, new Comparator<MatchSettings>() {
            @Override
            public int compare(MatchSettings p1, MatchSettings p2) {
                // Sorts by points descending, then goal difference, then goals. Example: 60 points
                // before 55. With equal points, +12 comes before +5. Equal in all three returns 0,
                // and Collections.sort keeps such entries in their existing order.
                if (p1.punkte <= p2.punkte) {
                    if(p1.punkte < p2.punkte) {
                        return 1;
                    } else if (p1.tordifferenz <= p2.tordifferenz) {
                        if(p1.tordifferenz < p2.tordifferenz) {
                            return 1;
                        } else if (p1.tore <= p2.tore) {
                            return p1.tore < p2.tore ? 1 : 0;
                        } else {
                            return -1;
                        }
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }
            }
        });

    }

    /**
     * Starts the next season. It must run after every step that reads this season's totals or
     * table, which is why it comes last before the save.
     */
    private void TabelleZurueckSetzen() {


        //Variablen zurücksetzen:
        Manager.phase = 1;
        Manager.roundIndex = 1;
        // trainingLevel is the divisor in zeigeEinnahmen. Resetting it to 0 is why that method
        // checks for a value above 0.
        Manager.trainingLevel = 0;
        // Java fills the new arrays with zeros. buildSchedule and initPositions are called only
        // after both arrays have been replaced, so they work on the new ones.
        Manager.leagueSchedule = new int[4][35][10][3];
        Manager.squadIndex = new int[4][19][9];
        Manager.buildSchedule();
        Manager.initPositions();

        //Laufende Werte zurücksetzen:
        Manager.bonusCounter = 0;
        Manager.injuryReports = 0;
        Manager.sponsorDeals = 0;
        Manager.merchandiseSales = 0;
        Manager.youthRevenue = 0;
        Manager.trainingCosts = 0;
        Manager.wageCosts = 0;
        Manager.weeklyExpense = 0;
        Manager.transferCount = 0;
        Manager.leagueWins = 0;
        Manager.goalsConceded = 0;
        Manager.newsCount = 0;
        // A fresh list replaces the old one, so this season's transactions are no longer reachable
        // from Manager.
        Manager.transactions = new ArrayList<>();

        // Round and cup status are set before initShirtNumbers draws the new cup.
        Manager.daysLeft = 1;
        Manager.fitnessFlag = true;
        Manager.morale = 0;
        Manager.initShirtNumbers();

        //Internationale Qualifikation:
        Manager.lastRoundType = 1;
        // The flags are cleared first so only advanceWeek can set them, and the toasts
        // reflect this check alone.
        Manager.europaCupUser = false;
        Manager.meisterCupUser = false;
        Manager.pendingEvents = 0;
        Manager.eventCount = 0;
        // lastRoundType is set to 1 and the cup counters to 0 before this call, so advanceWeek
        // runs the international qualification with a clean state.
        Manager.advanceWeek();

        if(Manager.europaCupUser) {
            Toast.makeText(this, "Du hast Dich für den EuropaCup qualifiziert.", Toast.LENGTH_LONG).show();
        }
        if(Manager.meisterCupUser) {
            Toast.makeText(this, "Du hast Dich für den MeisterCup qualifiziert.", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Appends one single-column row at the end of TabelleAnzeigen, so text appears in call order.
     * TabelleAnzeigen must already be assigned.
     */
    private void addTextRow(String Text) {
        // 1. Neue Reihe
        TableRow reihe;
        reihe = new TableRow(this);
        // 2. Feld definieren
        TextView field;
        field = new TextView(this);
        field.setText(Text);
        field.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        reihe.addView(field);
        // 3. Tabelle um 1 Zeile erweitern
        TabelleAnzeigen.addView(reihe);
    }

}
