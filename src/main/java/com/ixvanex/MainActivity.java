/*
 * Entry screen of the app: its two buttons either start a fresh game or open the load screen, and
 * the class owns the static game state that other screens read. The single running SeasonManager
 * lives in a static field, so every activity reaches the same instance. The static initializer
 * builds originalClubs once, from the German and foreign club lists, when the class is first
 * loaded. A new game is created, reset and handed to NumberFormatter.assignNextSlot before the
 * club choice screen starts. Loading keeps an existing game object and creates an empty one only
 * when none exists yet.
 */
package com.ixvanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Startbildschirm: neues Spiel oder Spiel laden. Holds the one running game and the fixed club
 * and player name lists that SeasonManager and VereinswahlActivity read.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The running game. Null until a button is pressed, so screens opened after a restart close.
     */
    static SeasonManager seasonManager;

    /**
     * 64 clubs, strongest first: 0-17 league 1, 18-35 league 2, 36-53 league 3, 54-63 cup only.
     */
    static final String[] clubNames = {
            // 1. Liga
            "FC Nordhafen", "SV Tannberg", "TSV Kleeburg", "VfB Auenstadt", "SC Lindenfeld", "VfL Steinwald",
            "SpVgg Rabenau", "FSV Mühlbach", "Eintracht Eichenried", "Union Sonnfeld", "Borussia Falkenried", "Fortuna Wiesental",
            "Viktoria Brückenhain", "Germania Hohenmoor", "Alemannia Rosenthal", "Rot-Weiß Birkenau", "FC Seehausen", "SV Grünwald",
            // 2. Liga
            "TSV Talheim", "VfB Bergstein", "SC Ostfurt", "VfL Westerholm", "SpVgg Kaltenbach", "FSV Dornstedt",
            "Eintracht Lerchenfeld", "Union Hasselbrunn", "Borussia Buchau", "Fortuna Weidenbrück", "Viktoria Altmühl", "Germania Kranichstein",
            "Alemannia Schwanfeld", "Rot-Weiß Immenhof", "FC Fichtenau", "SV Gerberau", "TSV Marksburg", "VfB Tiefenbach",
            // 3. Liga
            "SC Ulmenhain", "VfL Wolfsgrund", "SpVgg Breitenau", "FSV Sandhagen", "Eintracht Moosbrunn", "Union Heckenfeld",
            "Borussia Rotbach", "Fortuna Silberberg", "Viktoria Espenau", "Germania Karlshafen", "Alemannia Möwenkamp", "Rot-Weiß Holderstedt",
            "FC Quellingen", "SV Ahornfeld", "TSV Dachsberg", "VfB Finkenwerder", "SC Lauterhain", "VfL Nesselbach",
            // nur Pokal
            "SpVgg Otterstedt", "FSV Pappelried", "Eintracht Quendorf", "Union Reiherstieg", "Borussia Schilfheim", "Fortuna Torfhausen",
            "Viktoria Uhlenbeck", "Germania Vogelsang", "Alemannia Wendhagen", "Rot-Weiß Zinnwald",
    };

    /**
     * Ten rows of ten, 100 surnames in all; being static final, the one array is shared by every
     * game rather than held per SeasonManager.
     */
    static final String[] surnames = {
            "Müller", "Schmidt", "Schneider", "Fischer", "Weber", "Meyer", "Wagner", "Becker", "Schulz", "Hoffmann",
            "Schäfer", "Koch", "Bauer", "Richter", "Klein", "Wolf", "Schröder", "Neumann", "Schwarz", "Zimmermann",
            "Braun", "Krüger", "Hofmann", "Hartmann", "Lange", "Schmitt", "Werner", "Schmitz", "Krause", "Meier",
            "Lehmann", "Schmid", "Schulze", "Maier", "Brauer", "Dreher", "Köhler", "Herrmann", "König", "Walter",
            "Mayer", "Huber", "Kaiser", "Fuchs", "Peters", "Lang", "Scholz", "Möller", "Weiß", "Jung",
            "Hahn", "Schubert", "Vogel", "Friedrich", "Keller", "Günther", "Frank", "Berger", "Winkler", "Roth",
            "Beck", "Lorenz", "Baumann", "Franke", "Albrecht", "Schuster", "Simon", "Ludwig", "Böhm", "Winter",
            "Kraus", "Martin", "Schumacher", "Krämer", "Vogt", "Stein", "Jäger", "Otto", "Sommer", "Groß",
            "Seidel", "Heinrich", "Brandt", "Haas", "Schreiber", "Graf", "Schulte", "Dietrich", "Ziegler", "Kuhn",
            "Kühn", "Pohl", "Engel", "Horn", "Busch", "Bergmann", "Thomas", "Voigt", "Sauer", "Arnold",
    };

    /**
     * 200 (name, country) pairs, strongest first, one country per row of 10 and none "DEU", so
     * the international draws can always keep countries apart.
     */
    static final String[] foreignClubs = {
            "Ashford United", "ENG", "Bramley United", "ENG", "Coldwell United", "ENG", "Dunmore United", "ENG", "Eastleigh United", "ENG",
            "Fenwick United", "ENG", "Grayford United", "ENG", "Hollins United", "ENG", "Kingsmere United", "ENG", "Lydbury United", "ENG",
            "CD Almera", "ESP", "CD Bravena", "ESP", "CD Castilar", "ESP", "CD Doronda", "ESP", "CD Estrella", "ESP",
            "CD Fuenmar", "ESP", "CD Garrovia", "ESP", "CD Hontanar", "ESP", "CD Laredo", "ESP", "CD Montalva", "ESP",
            "AC Arvento", "ITA", "AC Belcastro", "ITA", "AC Corvina", "ITA", "AC Dolmeno", "ITA", "AC Ferrano", "ITA",
            "AC Girona", "ITA", "AC Lucerna", "ITA", "AC Montorso", "ITA", "AC Peralta", "ITA", "AC Rovigno", "ITA",
            "FC Aubervale", "FRA", "FC Beaumoulin", "FRA", "FC Chantelac", "FRA", "FC Dorvaux", "FRA", "FC Étanville", "FRA",
            "FC Fontenac", "FRA", "FC Granvière", "FRA", "FC Lormont", "FRA", "FC Marbeuil", "FRA", "FC Noirval", "FRA",
            "SC Aalwijk", "NED", "SC Broekdam", "NED", "SC Dijkhoven", "NED", "SC Eemsveld", "NED", "SC Grootmeer", "NED",
            "SC Heerdam", "NED", "SC Lindwijk", "NED", "SC Molenberg", "NED", "SC Noordveen", "NED", "SC Oosterdijk", "NED",
            "GD Alvarenga", "POR", "GD Barcelos", "POR", "GD Covilhada", "POR", "GD Estremoz", "POR", "GD Faralhão", "POR",
            "GD Guardela", "POR", "GD Lousada", "POR", "GD Mirandela", "POR", "GD Pombeiro", "POR", "GD Sintrela", "POR",
            "KV Aarsele", "BEL", "KV Bornhem", "BEL", "KV Dendermo", "BEL", "KV Eeklo", "BEL", "KV Geraardsveld", "BEL",
            "KV Hasselmont", "BEL", "KV Lierbeek", "BEL", "KV Mechelmont", "BEL", "KV Roeselmont", "BEL", "KV Tielrode", "BEL",
            "Aberlochy FC", "SCO", "Ballinmoor FC", "SCO", "Carnbrae FC", "SCO", "Dunkellie FC", "SCO", "Glenross FC", "SCO",
            "Invermay FC", "SCO", "Kilbrannan FC", "SCO", "Lochside FC", "SCO", "Montroch FC", "SCO", "Strathmore FC", "SCO",
            "SK Almtal", "AUT", "SK Bergalm", "AUT", "SK Donaustein", "AUT", "SK Ennsfeld", "AUT", "SK Grubenau", "AUT",
            "SK Hallberg", "AUT", "SK Ischlwald", "AUT", "SK Kremsau", "AUT", "SK Lienzbach", "AUT", "SK Murberg", "AUT",
            "FC Aarberg", "SUI", "FC Brienzer", "SUI", "FC Chamsee", "SUI", "FC Davoser", "SUI", "FC Emmental", "SUI",
            "FC Frutigen", "SUI", "FC Glarnberg", "SUI", "FC Laupen", "SUI", "FC Murtensee", "SUI", "FC Thunau", "SUI",
            "Akdenizspor", "TUR", "Bozkurtspor", "TUR", "Çamlıcaspor", "TUR", "Denizlispor", "TUR", "Erciyesspor", "TUR",
            "Göksuspor", "TUR", "Kartalspor", "TUR", "Karadenizspor", "TUR", "Sarıyerspor", "TUR", "Yıldırımspor", "TUR",
            "AO Akropolis", "GRE", "AO Delfini", "GRE", "AO Elefsina", "GRE", "AO Heraklion", "GRE", "AO Kalamata", "GRE",
            "AO Larissa", "GRE", "AO Mykonos", "GRE", "AO Naxos", "GRE", "AO Olympos", "GRE", "AO Pyrgos", "GRE",
            "FK Bělohrad", "CZE", "FK Chrudim", "CZE", "FK Dobřany", "CZE", "FK Hranice", "CZE", "FK Jablonec", "CZE",
            "FK Kladno", "CZE", "FK Litoměř", "CZE", "FK Mělník", "CZE", "FK Nymburk", "CZE", "FK Příbor", "CZE",
            "KS Bielawa", "POL", "KS Chełmno", "POL", "KS Gorzyce", "POL", "KS Jarocin", "POL", "KS Kalisz", "POL",
            "KS Łomża", "POL", "KS Nysa", "POL", "KS Olecko", "POL", "KS Pszczyna", "POL", "KS Sanok", "POL",
            "Aabenraa BK", "DEN", "Brønderup BK", "DEN", "Esbjerg BK", "DEN", "Fredsø BK", "DEN", "Herning BK", "DEN",
            "Kolding BK", "DEN", "Løgstør BK", "DEN", "Nyborg BK", "DEN", "Ribe BK", "DEN", "Skagen BK", "DEN",
            "Arvika IF", "SWE", "Borås IF", "SWE", "Falun IF", "SWE", "Gävle IF", "SWE", "Hudiksvall IF", "SWE",
            "Kalmar IF", "SWE", "Ludvika IF", "SWE", "Mora IF", "SWE", "Sundsvall IF", "SWE", "Ystad IF", "SWE",
            "Alta IL", "NOR", "Bodø IL", "NOR", "Florø IL", "NOR", "Hamar IL", "NOR", "Kongsberg IL", "NOR",
            "Lillestrand IL", "NOR", "Molde IL", "NOR", "Narvik IL", "NOR", "Røros IL", "NOR", "Tromsvik IL", "NOR",
            "NK Bjelovar", "CRO", "NK Čakovec", "CRO", "NK Dubrava", "CRO", "NK Gospić", "CRO", "NK Karlovac", "CRO",
            "NK Makarska", "CRO", "NK Osijek", "CRO", "NK Pazin", "CRO", "NK Sinj", "CRO", "NK Vukovar", "CRO",
            "Baja SE", "HUN", "Cegléd SE", "HUN", "Debrecen SE", "HUN", "Eger SE", "HUN", "Győr SE", "HUN",
            "Kecskemét SE", "HUN", "Miskolc SE", "HUN", "Pápa SE", "HUN", "Szolnok SE", "HUN", "Zalaegerszeg SE", "HUN",
            "CS Arad", "ROU", "CS Bacău", "ROU", "CS Brașov", "ROU", "CS Craiova", "ROU", "CS Galați", "ROU",
            "CS Iași", "ROU", "CS Oradea", "ROU", "CS Pitești", "ROU", "CS Sibiu", "ROU", "CS Timișoara", "ROU",
    };

    /**
     * (name, country) pairs of every club at the start; no club may be renamed to one of them.
     */
    static final String[] originalClubs = new String[clubNames.length * 2 + foreignClubs.length];

    static {
        // Each German club takes two slots, its name and then the fixed country "DEU". Club i
        // lands at 2i and 2i+1, so the last one, index 63, fills slots 126 and 127.
        for (int i = 0; i < clubNames.length; i++) {
            originalClubs[i * 2] = clubNames[i];
            originalClubs[i * 2 + 1] = "DEU";
        }
        // The foreign pairs already alternate name and country, so they are copied unchanged
        // behind the German ones, starting at slot 64 * 2 = 128; with 400 foreign entries the
        // array is filled exactly to its length of 528.
        System.arraycopy(foreignClubs, 0, originalClubs, clubNames.length * 2, foreignClubs.length);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the two public methods below that take a View are the
        // button handlers.
        setContentView(R.layout.activity_main);
    }

    public void buttonNeuesSpielOnClick(View view) {
        // Any earlier game in memory is replaced outright, so a half-played game is dropped when a
        // new one starts.
        seasonManager = new SeasonManager();
        // resetGame runs before the game is passed on, so NumberFormatter.assignNextSlot and the
        // club choice screen see the reset state rather than a bare constructor result.
        seasonManager.resetGame();
        NumberFormatter.assignNextSlot(this, seasonManager);
        // Club choice opens only after the game exists, in line with the field note that later
        // screens close while seasonManager is null.
        startActivity(new Intent(getApplicationContext(), VereinswahlActivity.class));
    }

    public void buttonSpielLadenOnClick(View view) {
        // An existing game is kept, so pressing load does not discard the running game; the empty
        // instance is made only so LadespielActivity never finds the field null.
        if (seasonManager == null) {
            seasonManager = new SeasonManager();
        }
        startActivity(new Intent(getApplicationContext(), LadespielActivity.class));
    }
}
