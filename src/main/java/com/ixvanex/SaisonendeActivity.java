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

public class SaisonendeActivity extends AppCompatActivity {
    // Views
    TableLayout TabelleAnzeigen;
    // Variablen
    GameManager Manager = MainActivity.Manager;

    public void buttonFertigOnClick(View view) {
        finish();
    }

    /**
     * Back closes the screen like the button; the season end is already applied and saved.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * The whole season end runs here; the button and back only close the screen. Order matters:
     * zeigeEinnahmen and HisotieDatenErfassen read this season's totals and tabelle before
     * TabelleZurueckSetzen zeroes and replaces them. RanglisteFortschreiben looks up places with
     * the old club indices, so it must run before SpieleranzeigeAktualisieren renumbers clubs by
     * final place. TabellePlaetzeTauschen computes positions from league and place, so it needs
     * that renumbering first. AbschlussMeldungen reads the titelHistorie entry that
     * HisotieDatenErfassen appended. Saving comes last so the stored state includes the reset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saisonende);

        //Ohne Spieldaten beenden.
        if(Manager == null){
            // Every step below dereferences Manager, so without game data the screen closes before
            // doing anything.
            finish();
            return;
        }

        setTitle("Saisonende");

        //Einnahmen anzeigen:
        zeigeEinnahmen();

        //Saisonabschlusstabelle erstellen/aktualisieren:
        TabelleAnzeigen = (TableLayout) findViewById(R.id.tableSaisonende);
        // TabelleAnzeigen must be set before later steps call addTextRow; after clearing, the
        // season line is the first row.
        TabelleAnzeigen.removeAllViews();
        // Shows the season number before Manager.saison is incremented further down.
        addTextRow("Die " + Manager.saison + ". Saison ist beendet." + System.getProperty("line.separator"));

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
        Manager.saison++;

        //SaisonabschlussMeldungen:
        AbschlussMeldungen();

        //Saisonwerte zurücksetzen.
        TabelleZurueckSetzen();

        //GamemanagerDaten speichern.
        Hilfsfunktionen.save(this, Manager);
    }

    /**
     * richtung 1 shows promotion and -1 shows relegation; any other value shows nothing. liga is
     * the league the club ends up in, so relegation into league 4 also sets entlassen.
     */
    private void AufstiegMeldungEmpfangen(int richtung, int liga) {
        if (richtung == 1) {
            NachrichtActivity.show(this, "Aufstieg!!!", "Du bist mit Deinem Verein aufgestiegen. Glückwunsch!", "Ole", "Ole", "Ole", R.mipmap.nachricht_aufstieg);
        }
        if (richtung == -1) {
            NachrichtActivity.show(this, "Abstieg!", "Du bist mit Deinem Verein leider abgestiegen.", "Bis", "auf", "Asche", R.mipmap.nachricht_abstieg);
            //Abstieg aus der untersten Liga: Entlassung
            if (liga == 4) {
                addTextRow(System.getProperty("line.separator") + "Der Vorstand hat sich entschieden Dich"
                        + System.getProperty("line.separator") + "zu beurlauben, da du den Abstieg in die"
                        + System.getProperty("line.separator") + "Bedeutungslosigkeit nicht verhindern konntest.");
                Manager.entlassen = true;
            }
        }
    }

    /**
     * Shows this season's running totals, which TabelleZurueckSetzen later zeroes, as label and
     * value columns.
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
        // The title spans both columns.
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
        // Before any home game there is nothing to divide by, so "0" is shown.
        if (Manager.heimspiele > 0) {
            zuschauerProSpiel = Hilfsfunktionen.format(Manager.zuschauerGesamt / Manager.heimspiele);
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
        feldkopieren.setText("+ " + Hilfsfunktionen.format(Manager.zuschauerEinnahmen));
        summe += Manager.zuschauerEinnahmen;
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
        feldkopieren.setText("+ " + Hilfsfunktionen.format(Manager.tvGelder));
        summe += Manager.tvGelder;
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        feldkopieren.setGravity(Gravity.END);
        reihenkopieren.addView(feldkopieren);
        TabEinnahmen.addView(reihenkopieren);

        //Pokalzuschauereinnahmen anzeigen:
        if (Manager.pokalZuschauerEinnahmen > 0) {
            // Cup and international income rows appear, and count toward summe, only when
            // positive.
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
            feldkopieren.setText("+ " + Hilfsfunktionen.format(Manager.pokalZuschauerEinnahmen));
            summe += Manager.pokalZuschauerEinnahmen;
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            feldkopieren.setGravity(Gravity.END);
            reihenkopieren.addView(feldkopieren);
            TabEinnahmen.addView(reihenkopieren);
        }

        //Pokalprämien anzeigen:
        if (Manager.pokalPraemien > 0) {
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
            feldkopieren.setText("+ " + Hilfsfunktionen.format(Manager.pokalPraemien));
            summe += Manager.pokalPraemien;
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            feldkopieren.setGravity(Gravity.END);
            reihenkopieren.addView(feldkopieren);
            TabEinnahmen.addView(reihenkopieren);
        }

        //Int. Zuschauereinnahmen anzeigen:
        if (Manager.intZuschauerEinnahmen > 0) {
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
            feldkopieren.setText("+ " + Hilfsfunktionen.format(Manager.intZuschauerEinnahmen));
            summe += Manager.intZuschauerEinnahmen;
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            feldkopieren.setGravity(Gravity.END);
            reihenkopieren.addView(feldkopieren);
            TabEinnahmen.addView(reihenkopieren);
        }

        //Int. Prämien anzeigen:
        if (Manager.intPraemien > 0) {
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
            feldkopieren.setText("+ " + Hilfsfunktionen.format(Manager.intPraemien));
            summe += Manager.intPraemien;
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            feldkopieren.setGravity(Gravity.END);
            reihenkopieren.addView(feldkopieren);
            TabEinnahmen.addView(reihenkopieren);
        }

        //Spielertransfere anzeigen:
        if (Manager.transferBilanz != 0) {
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
            // Only a positive balance gets "+ "; a negative one is added as is and lowers summe.
            if (Manager.transferBilanz > 0) {
                text = "+ ";
            } else {
                text = "";
            }
            feldkopieren.setText(text + Hilfsfunktionen.format(Manager.transferBilanz));
            summe += Manager.transferBilanz;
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
        // Costs are kept as positive amounts, shown after "- " and subtracted from summe.
        feldkopieren.setText("- " + Hilfsfunktionen.format(Manager.stadionKosten));
        summe -= Manager.stadionKosten;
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
        feldkopieren.setText("- " + Hilfsfunktionen.format(Manager.gehaelter));
        summe -= Manager.gehaelter;
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        feldkopieren.setGravity(Gravity.END);
        reihenkopieren.addView(feldkopieren);
        TabEinnahmen.addView(reihenkopieren);

        //Zinsen anzeigen:
        if (Manager.kreditZinsen != 0) {
            // Interest and renovation rows appear only when nonzero and are subtracted.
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
            feldkopieren.setText("- " + Hilfsfunktionen.format(Manager.kreditZinsen));
            summe -= Manager.kreditZinsen;
            feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            feldkopieren.setLayoutParams(feldParam);
            feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            feldkopieren.setGravity(Gravity.END);
            reihenkopieren.addView(feldkopieren);
            TabEinnahmen.addView(reihenkopieren);
        }

        //Stadionumbaukosten anzeigen:
        if (Manager.stadionUmbauten != 0) {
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
            feldkopieren.setText("- " + Hilfsfunktionen.format(Manager.stadionUmbauten));
            summe -= Manager.stadionUmbauten;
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
        // Example: Zuschauereinnahmen 500, TV 300, Stadionkosten 200 and Gehälter 400 give 200.
        feldkopieren.setText(Hilfsfunktionen.format(summe));
        feldParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        feldkopieren.setLayoutParams(feldParam);
        feldkopieren.setTextColor(ContextCompat.getColor(this, R.color.colorText));
        feldkopieren.setGravity(Gravity.END);
        feldkopieren.setTypeface(null, Typeface.BOLD);
        reihenkopieren.addView(feldkopieren);
        TabEinnahmen.addView(reihenkopieren);

    }

    /**
     * Reads the titelHistorie entry added by HisotieDatenErfassen and compares winners by name
     * with vereinsName. Two titles show Double, three show Triple, and any other count shows
     * nothing.
     */
    private void AbschlussMeldungen() {
        //Titel dieser Saison zählen:
        int Auszaehlen = 0;
        if(Manager.titelHistorie.get(Manager.titelHistorie.size()-1).meister.equals(Manager.vereinsName)) {
            Auszaehlen++;
        }
        if(Manager.titelHistorie.get(Manager.titelHistorie.size()-1).pokalSieger.equals(Manager.vereinsName)) {
            Auszaehlen++;
        }
        if(Manager.titelHistorie.get(Manager.titelHistorie.size()-1).ersterIntPokalSieger.equals(Manager.vereinsName)) {
            Auszaehlen++;
        }
        if(Manager.titelHistorie.get(Manager.titelHistorie.size()-1).zweiterIntPokalSieger.equals(Manager.vereinsName)) {
            Auszaehlen++;
        }

        if(Auszaehlen==2) {
            NachrichtActivity.show(this,"Double!!", "Du konntest zwei Titel in nur einer Saison holen. Glückwunsch!", "Wun..", "der..", "schön", R.mipmap.nachricht_double);
        }

        if(Auszaehlen==3) {
            NachrichtActivity.show(this,"Triple!!!", "Du konntest alle drei möglichen Titel in dieser Saison erkämpfen. Glückwunsch!", "Das", "war", "groß", R.mipmap.nachricht_triple);
        }

    }

    /**
     * Runs after the swaps and before TabelleZurueckSetzen, so whatever these matchdays write to
     * tabelle and spieltag is replaced by the reset.
     */
    private void SpieltageSimulieren() {
        for(int i=1; i<=10; i++) {
            Manager.spieltagSimulieren();
        }
    }

    /**
     * The slots touched are disjoint: league 1 places 16-18 with league 2 places 1-3, league 2
     * places 16-18 with league 3 places 1-3, and league 3 places 16-18 with three league 4 places.
     * So no club moves twice, and at most one promotion or relegation message goes out. This
     * relies on index order matching final place.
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
        // All three start equal, so the loop runs at least once and redraws until they are
        // pairwise distinct. Places stay within 1..10, the league 4 entries. Example: x = 7 gives
        // index 54 + 6 = 60.
        int x=0,y=0,z=0;
        while(x==y || y==z || z == x) {
            x = r.nextInt(10)+1;
            y = r.nextInt(10)+1;
            z = r.nextInt(10)+1;
        }
        SpielerUmsortieren(3,16,4,x);
        SpielerUmsortieren(3,17,4,y);
        SpielerUmsortieren(3,18,4,z);
    }

    /**
     * Renumbers the clubs of leagues 1 to 3 so that index = (liga-1)*18 + place - 1; for example,
     * league 2 place 5 becomes 22. Names, rangliste column 0, meinVereinId and mannschaftsWerte
     * columns 1 and 2 follow the club. New arrays are filled first because rewriting
     * mannschaftsNamen in place would overwrite names still to be read. Only 54 names are copied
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
                arraySpielerNamenNeu[(i-1)*18+j-1] = Manager.mannschaftsNamen[Manager.tabelle[i][j][0]];
                if(Manager.tabelle[i][j][0] == Manager.meinVereinId) {
                    myPlayerID = (i-1)*18+j-1;
                }
                int k = 1;
                // Every club in the table must appear in its league's rangliste, or this search
                // runs past the array end.
                while(Manager.rangliste[i][k][0]!=Manager.tabelle[i][j][0]) {
                    k++;
                }
                // The rangliste slot k keeps its position; only the club index it holds changes.
                arraySpielerIndizesNeu[i][k] = (i-1)*18+j-1;
            }
        }
        //Altes array überschreiben mit neuen Daten:
        System.arraycopy(arraySpielerNamenNeu, 0, Manager.mannschaftsNamen, 0, 54);

        for(int i = 1; i<=3; i++) {
            for(int j = 1; j<=18; j++) {
                Manager.rangliste[i][j][0] = arraySpielerIndizesNeu[i][j];
            }
        }
        //Meine DfbId neu setzen:
        Manager.meinVereinId = myPlayerID;

        double arraySpielerSkillsNeu[][] = new double [64][3];
        for(int i = 1; i<=3; i++) {
            for(int j = 1; j<=18; j++) {
                arraySpielerSkillsNeu[(i-1)*18+j-1][1] = Manager.mannschaftsWerte[Manager.tabelle[i][j][0]][1];
                arraySpielerSkillsNeu[(i-1)*18+j-1][2] = Manager.mannschaftsWerte[Manager.tabelle[i][j][0]][2];
            }
        }
        // Column 0 of mannschaftsWerte stays with the old index; only columns 1 and 2 move.
        for(int i = 0; i<=53; i++) {
            Manager.mannschaftsWerte[i][1] = arraySpielerSkillsNeu[i][1];
            Manager.mannschaftsWerte[i][2] = arraySpielerSkillsNeu[i][2];
        }


    }

    /**
     * alteLiga is the upper league. The club at altePos moves down and the club at neuePos moves
     * up. Example: league 2 place 17 is index 18 + 16 = 34.
     */
    private void SpielerUmsortieren(int alteLiga, int altePlatz, int neueLiga, int neuerPlatz) {
        int altePos = (alteLiga-1)*18+altePlatz-1;
        int neuePos = (neueLiga-1)*18+neuerPlatz-1;
        //Spielerpos in der Liste austauschen:
        String SpielerTauschen = Manager.mannschaftsNamen[altePos];
        Manager.mannschaftsNamen[altePos] = Manager.mannschaftsNamen[neuePos];
        Manager.mannschaftsNamen[neuePos] = SpielerTauschen;
        // Relegation reports the league the club drops into, and promotion reports alteLiga, the
        // league it rises into.
        if(Manager.meinVereinId == altePos) {
            Manager.meinVereinId = neuePos;
            Manager.meineLiga = neueLiga;
            AufstiegMeldungEmpfangen(-1,neueLiga);
        } else if (Manager.meinVereinId == neuePos) {
            Manager.meinVereinId = altePos;
            Manager.meineLiga = alteLiga;
            AufstiegMeldungEmpfangen(1,alteLiga);
        }

        //Mannschaftswerte tauschen:
        double SpielerWerteTauschen[] = Manager.mannschaftsWerte[altePos];
        Manager.mannschaftsWerte[altePos] = Manager.mannschaftsWerte[neuePos];
        Manager.mannschaftsWerte[neuePos] = SpielerWerteTauschen;

        //Plätze in der Rangliste suchen:
        int altePlatzID = 1;
        // Each position must be present in its league's rangliste, or the search runs past the
        // array end.
        while (Manager.rangliste[alteLiga][altePlatzID][0] != altePos) {
            altePlatzID++;
        }
        int neuePlatzID = 1;
        while (Manager.rangliste[neueLiga][neuePlatzID][0] != neuePos) {
            neuePlatzID++;
        }

        //Ranglisteneinträge tauschen, die Indizes bleiben an ihrem Platz:
        int SpielerPlatzierungTauschen[] = Manager.rangliste[alteLiga][altePlatzID];
        Manager.rangliste[alteLiga][altePlatzID] = Manager.rangliste[neueLiga][neuePlatzID];
        Manager.rangliste[neueLiga][neuePlatzID] = SpielerPlatzierungTauschen;
        int SpielerNummerTauschen = Manager.rangliste[alteLiga][altePlatzID][0];
        Manager.rangliste[alteLiga][altePlatzID][0] = Manager.rangliste[neueLiga][neuePlatzID][0];
        Manager.rangliste[neueLiga][neuePlatzID][0] = SpielerNummerTauschen;
    }

    /**
     * Swaps the entries at platz and platz + 1, so platz may be at most 17.
     */
    private void RanglistenPlaetzeTauschen(int liga, int platz) {
        int eintragTauschen[] = Manager.rangliste[liga][platz];
        Manager.rangliste[liga][platz] = Manager.rangliste[liga][platz + 1];
        Manager.rangliste[liga][platz + 1] = eintragTauschen;
    }

    /**
     * This is a bubble sort descending on column 6; 17 passes suffice for 18 entries. The strict <
     * leaves ties in their current order. League 4 is not sorted.
     */
    private void RanglisteSortieren() {
        //Ligen 1 bis 3 absteigend nach Wertung sortieren:
        for(int liga = 1; liga <= 3; liga++) {
            for(int durchlauf = 1; durchlauf <= 17; durchlauf++) {
                for(int platz = 1; platz <= 18 - durchlauf; platz++) {
                    if(Manager.rangliste[liga][platz][6] < Manager.rangliste[liga][platz + 1][6]) {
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
     * 36*(1+2+3+4) = 540. tabellenPlatz is called with the current indices, so this must run
     * before SpieleranzeigeAktualisieren and before the reset.
     */
    private void RanglisteFortschreiben() {
        //Wertungen 1-4 rücken nach, Spalte 6 ist die gewichtete Gesamtwertung:
        for(int platz = 1; platz <= 18; platz++) {
            int summe = 0;
            for(int jahr = 1; jahr <= 4; jahr++) {
                // For jahr 4 this reads the old column 5 before it is overwritten below.
                Manager.rangliste[1][platz][jahr] = Manager.rangliste[1][platz][jahr + 1];
                summe += Manager.rangliste[1][platz][jahr] * jahr;
            }
            Manager.rangliste[1][platz][5] = 37 - Manager.tabellenPlatz(1, Manager.rangliste[1][platz][0]);
            int wertung = Manager.rangliste[1][platz][5] * 5 + summe;
            Manager.rangliste[1][platz][6] = wertung;
        }
        for(int platz = 1; platz <= 18; platz++) {
            int summe = 0;
            for(int jahr = 1; jahr <= 4; jahr++) {
                Manager.rangliste[2][platz][jahr] = Manager.rangliste[2][platz][jahr + 1];
                summe += Manager.rangliste[2][platz][jahr] * jahr;
            }
            Manager.rangliste[2][platz][5] = 19 - Manager.tabellenPlatz(2, Manager.rangliste[2][platz][0]);
            int wertung = Manager.rangliste[2][platz][5] * 5 + summe;
            Manager.rangliste[2][platz][6] = wertung;
        }
        for(int platz = 1; platz <= 18; platz++) {
            int summe = 0;
            for(int jahr = 1; jahr <= 4; jahr++) {
                Manager.rangliste[3][platz][jahr] = Manager.rangliste[3][platz][jahr + 1];
                summe += Manager.rangliste[3][platz][jahr] * jahr;
            }
            Manager.rangliste[3][platz][5] = 0;
            Manager.rangliste[3][platz][6] = summe;
        }
        for(int platz = 1; platz <= 10; platz++) {
            int summe = 0;
            for(int jahr = 1; jahr <= 4; jahr++) {
                Manager.rangliste[4][platz][jahr] = Manager.rangliste[4][platz][jahr + 1];
                summe += Manager.rangliste[4][platz][jahr] * jahr;
            }
            Manager.rangliste[4][platz][5] = 0;
            Manager.rangliste[4][platz][6] = summe;
        }
    }

    /**
     * Only occupied slots (name not null) age. Above 35 the value drops by a random amount in [0,
     * 10), never below 10. Example: 14.0 minus 7.3 gives 6.7, raised to 10.
     */
    private void SpielerwerteAnpassen() {
        Random r = new Random();
        for(int i=1; i<=23; i++) {
            if(Manager.kader[i].name != null) {
                Manager.kader[i].alter++;
                if(Manager.kader[i].alter > 35) {
                    Manager.kader[i].wert -= 10*r.nextDouble();
                    if(Manager.kader[i].wert < 10) {
                        Manager.kader[i].wert = 10;
                    }
                }
            }
        }
    }

    /**
     * Every slot's term counts down, empty ones too. Only reaching exactly 0 writes a row and
     * frees the slot. This runs before SpielerwerteAnpassen, so released players do not age.
     */
    private void SpielerLaufzeitPruefen() {
        for(int i=1; i<=23; i++) {
            Manager.kader[i].vertragsLaufzeit--;
            if(Manager.kader[i].vertragsLaufzeit == 0) {
                addTextRow("Der Vertrag von " + Manager.kader[i].name + " ist abgelaufen.");
                Manager.kader[i] = new Spieler();
            }
            Manager.kaderAktualisieren();
        }

    }

    /**
     * Adds 20, then clamps to 55..99. Examples: 30 becomes 55, 60 becomes 80, 85 becomes 99.
     */
    private void StimmungSpieler() {
        for(int i=1; i<=23; i++) {
            Manager.kader[i].stimmung += 20;
            if(Manager.kader[i].stimmung > 99) { Manager.kader[i].stimmung = 99; }
            if(Manager.kader[i].stimmung < 55) { Manager.kader[i].stimmung = 55; }
        }

    }

    /**
     * Records this season before TabelleZurueckSetzen clears the data it reads.
     */
    private void HisotieDatenErfassen() {
        MeineSaison myHistory = new MeineSaison();
        myHistory.liga = Manager.meineLiga;
        int counter = 1;
        // My club must be in its league's table, or this search runs past the array end.
        while(Manager.tabelle[Manager.meineLiga][counter][0]!=Manager.meinVereinId) {
            counter++;
        }
        myHistory.platz = counter;
        // Table columns as used here: 4 goals, 5 goals against, 6 goal difference, 7 points.
        myHistory.punkte = Manager.tabelle[Manager.meineLiga][counter][7];
        myHistory.pokalErfolg =Manager.pokalErfolg;
        myHistory.ersterIntErfolg = Manager.ersterIntErfolg;
        myHistory.zweiterIntErfolg = Manager.zweiterIntErfolg;
        myHistory.zuschauer = Manager.zuschauerGesamt;
        // Uses the same fields and signs as summe in zeigeEinnahmen, but adds every field whether
        // or not its row is shown there.
        myHistory.bilanz = Manager.zuschauerEinnahmen + 0 + Manager.tvGelder + Manager.pokalZuschauerEinnahmen + Manager.pokalPraemien + Manager.intZuschauerEinnahmen + Manager.intPraemien + Manager.transferBilanz - Manager.stadionKosten - Manager.gehaelter - Manager.kreditZinsen - Manager.stadionUmbauten;
        Manager.saisonHistorie.add(myHistory);

        MannschaftInfo myTeamInfo = new MannschaftInfo();
        myTeamInfo.meister = Manager.mannschaftsNamen[Manager.tabelle[1][1][0]];
        if(Manager.meinVereinId == Manager.tabelle[1][1][0]) { Manager.meisterTitel++; }


        //Pokalsieger aus dem Finale ermitteln:
        if(Manager.pokalSpiele[6][1][3] > Manager.pokalSpiele[6][1][4]) {
            myTeamInfo.pokalSieger = Manager.mannschaftsNamen[Manager.pokalSpiele[6][1][1]];
            if(Manager.meinVereinId==Manager.pokalSpiele[6][1][1]) { Manager.pokalTitel++; }
        } else {
            myTeamInfo.pokalSieger = Manager.mannschaftsNamen[Manager.pokalSpiele[6][1][2]];
            if(Manager.meinVereinId==Manager.pokalSpiele[6][1][2]) { Manager.pokalTitel++; }
        }
        // On equal goals the gast wins, and the same holds for the second cup. These titles are
        // counted by name, while the league title is counted by index.
        if(Manager.ersterIntPokal[4][1][1].toreHeim > Manager.ersterIntPokal[4][1][1].toreGast) {
            myTeamInfo.ersterIntPokalSieger = Manager.ersterIntPokal[4][1][1].heim.name;
        } else {
            myTeamInfo.ersterIntPokalSieger = Manager.ersterIntPokal[4][1][1].gast.name;
        }
        if(Manager.vereinsName.equals(myTeamInfo.ersterIntPokalSieger)) { Manager.ersterIntPokalTitel++; }

        if(Manager.zweiterIntPokal[5][1][1].toreHeim > Manager.zweiterIntPokal[5][1][1].toreGast) {
            myTeamInfo.zweiterIntPokalSieger = Manager.zweiterIntPokal[5][1][1].heim.name;
        } else {
            myTeamInfo.zweiterIntPokalSieger = Manager.zweiterIntPokal[5][1][1].gast.name;
        }
        if(Manager.vereinsName.equals(myTeamInfo.zweiterIntPokalSieger)) { Manager.zweiterIntPokalTitel++; }
        Manager.titelHistorie.add(myTeamInfo);

        //Erinnerungsarray:
        for(int i = 1; i<=18; i++) {
            boolean durchlaufen = true;
            for(int j = 0; j < Manager.ewigeTabelle.size(); j++) {
                // Matched by name. Only league 1 clubs enter ewigeTabelle.
                if(Manager.ewigeTabelle.get(j).name.equals(Manager.mannschaftsNamen[Manager.tabelle[1][i][0]])) {
                    //Existiert, dann anpassen:
                    Manager.ewigeTabelle.get(j).saisons++;
                    Manager.ewigeTabelle.get(j).punkte += Manager.tabelle[1][i][7];
                    Manager.ewigeTabelle.get(j).tore += Manager.tabelle[1][i][4];
                    Manager.ewigeTabelle.get(j).gegentore += Manager.tabelle[1][i][5];
                    Manager.ewigeTabelle.get(j).tordifferenz += Manager.tabelle[1][i][6];
                    // Setting j to size ends the loop after the first match, and durchlaufen =
                    // false skips creating a new entry.
                    j = Manager.ewigeTabelle.size();
                    durchlaufen = false;
                }
            }
            if(durchlaufen) {
                //Mannschaft wird neu angelegt:
                MeineMannschaft MeinTeam = new MeineMannschaft();
                MeinTeam.name = Manager.mannschaftsNamen[Manager.tabelle[1][i][0]];
                MeinTeam.saisons = 1;
                MeinTeam.punkte = Manager.tabelle[1][i][7];
                MeinTeam.tore = Manager.tabelle[1][i][4];
                MeinTeam.gegentore = Manager.tabelle[1][i][5];
                MeinTeam.tordifferenz = Manager.tabelle[1][i][6];
                Manager.ewigeTabelle.add(MeinTeam);
            }
        }

        //Mannschaftsarray sortieren:
        Collections.sort(Manager.ewigeTabelle, new Comparator<MeineMannschaft>() {
            // Sorts descending by punkte, then tordifferenz, then tore. It returns 0 only when all
            // three are equal, and Collections.sort is stable, so such clubs keep their previous
            // order.
            @Override
            public int compare(MeineMannschaft p1, MeineMannschaft p2) {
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

    private void TabelleZurueckSetzen() {


        //Variablen zurücksetzen:
        Manager.spieltag = 1;
        Manager.spielwoche = 1;
        Manager.heimspiele = 0;
        Manager.spielplan = new int[4][35][10][3];
        Manager.tabelle = new int[4][19][9];
        Manager.spielplanErstellen();

        //Laufende Werte zurücksetzen:
        Manager.gehaelter = 0;
        Manager.zuschauerGesamt = 0;
        Manager.zuschauerEinnahmen = 0;
        Manager.stadionKosten = 0;
        Manager.tvGelder = 0;
        Manager.transferBilanz = 0;
        Manager.stadionUmbauten = 0;
        Manager.kreditZinsen = 0;
        Manager.pokalPraemien = 0;
        Manager.pokalZuschauerEinnahmen = 0;
        Manager.intPraemien = 0;
        Manager.intZuschauerEinnahmen = 0;
        Manager.saisonListe = new ArrayList<>();

        // Round and cup status are set before pokalAuslosen draws the new cup.
        Manager.pokalRunde = 1;
        Manager.imPokal = true;
        Manager.pokalErfolg = 0;
        Manager.pokalAuslosen();

        //Internationale Qualifikation:
        Manager.intRunde = 1;
        // The flags are cleared first so only intQualifikationPruefen can set them, and the toasts
        // reflect this check alone.
        Manager.europaCupQualifiziert = false;
        Manager.meisterCupQualifiziert = false;
        Manager.ersterIntErfolg = 0;
        Manager.zweiterIntErfolg = 0;
        Manager.intQualifikationPruefen();

        if(Manager.europaCupQualifiziert) {
            Toast.makeText(this, "Du hast Dich für den EuropaCup qualifiziert.", Toast.LENGTH_LONG).show();
        }
        if(Manager.meisterCupQualifiziert) {
            Toast.makeText(this, "Du hast Dich für den MeisterCup qualifiziert.", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Needs TabelleAnzeigen to be set; each call adds one row with one text field.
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
