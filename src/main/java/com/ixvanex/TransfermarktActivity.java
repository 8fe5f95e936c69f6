/*
 * Shows the squad and the transfer market side by side, both read from the shared SeasonManager
 * held by MainActivity. refreshKader and refreshMarket each rebuild a list of string maps from the
 * players or reserves array, sort it by the current mode and bind it through a fresh
 * SimpleAdapter, and both also redraw the cash line. Tapping a market row checks squad size and
 * cash, then opens TransfermarktKaufenActivity with the reserve index. Tapping a squad row asks
 * for confirmation and then calls sellPlayer. Each row keeps its array index under Nummer, so
 * sorting never breaks the link back to the game state.
 */
package com.ixvanex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransfermarktActivity extends AppCompatActivity {

    /**
     * Looked up again on every refresh rather than cached once in onCreate.
     */
    ListView kaderList, marktList;
    /**
     * Read once when the activity is constructed, so a later reassignment of
     * MainActivity.seasonManager is not seen by this instance.
     */
    SeasonManager gameState = MainActivity.seasonManager;
    /**
     * Rows behind the squad adapter, one map per occupied slot of players. The list is cleared and
     * refilled on every refreshKader, so the click handler always indexes the list as it is
     * currently displayed.
     */
    private List<HashMap<String, String>> kaderData = new ArrayList<>();
    /**
     * Rows behind the market adapter, one map per non-null reserves slot. It is rebuilt on every
     * refreshMarket and read by position in the market click handler.
     */
    private List<HashMap<String, String>> marktData = new ArrayList<>();
    /**
     * Sort modes that the header buttons cycle from 1 to 3. Market mode 1 keeps slot order, 2
     * sorts by position and 3 by age. Squad mode 1 sorts by position, 2 by age descending and 3 by
     * wage descending.
     */
    int marktSort = 1, kaderSort = 1;

    /**
     * Sells the player in slot index at the price calcWage gives in Kader mode. That price can be
     * negative, and the list then labels it Abfindung. In that case cash and trainingCosts both
     * drop by the amount instead of rising, so a price of -200,000 moves cash from 1,000,000 to
     * 800,000.
     */
    private void sellPlayer( int index) {
        int salePrice = gameState.calcWage( index, "Kader");
        gameState.cash += salePrice;
        gameState.trainingCosts += salePrice;

        // The slot gets a fresh PlayerProfile rather than null because refreshKader and signPlayer
        // read players[i].playerName without a null check on the slot. updateTeamValue then runs
        // on the changed roster.
        gameState.players[ index] = new PlayerProfile();
        gameState.updateTeamValue();

        refreshKader();
    }

    /**
     * Starts the purchase screen for reserve slot index. The slot is passed as a string extra,
     * which TransfermarktKaufenActivity parses back to an int.
     */
    private void openBuyScreen( int index) {

        Intent myIntent = new Intent();
        myIntent.setClassName( getApplicationContext().getPackageName(), getApplicationContext().getPackageName() + ".TransfermarktKaufenActivity");
        myIntent.putExtra( "SpielerMarktNummer", String.valueOf( index));
        startActivity( myIntent);

        // startActivity returns at once, so these refreshes run before any purchase is made. The
        // lists pick up a purchase in onResume, once this screen is back in front.
        refreshMarket();
        refreshKader();
    }

    /**
     * Writes the cash line and picks its colour by threshold. Below -1,000,000 it uses
     * colorFinanzenSehrRot, below 0 colorFinanzenRot, and otherwise colorText, so -500,000 shows
     * in colorFinanzenRot.
     */
    private void updateFinanceText() {

        // Update finance display
        TextView myTxtView = (TextView) findViewById( R.id.textViewGeld);
        String cashText = "Finanzen: " + NumberFormatter.formatThousands( gameState.cash) + " €";

        if (gameState.cash < -1000000) {
            myTxtView.setTextColor( ContextCompat.getColor( this, R.color.colorFinanzenSehrRot));
        } else if (gameState.cash < 0) {
            myTxtView.setTextColor( ContextCompat.getColor( this, R.color.colorFinanzenRot));
        } else {
            myTxtView.setTextColor( ContextCompat.getColor( this, R.color.colorText));
        }

        myTxtView.setText( cashText);
    }

    /**
     * Rebuilds marktData from reserves slots 1 to 10, skipping null slots, so an empty market
     * gives an empty list. Each row stores its slot as Nummer. The list is then ordered by
     * marktSort and bound to the market ListView, together with a new click listener.
     */
    private void refreshMarket() {

        marktList = (ListView) findViewById( R.id.listViewMarkt);

        updateFinanceText();

        marktData.clear();
        // Create new list for listing market
        for(int i = 1; i <= 10; i++) {
            if (gameState.reserves[i] != null) {
                HashMap<String, String> marktTitles = new HashMap<>();
                String myPosition = "";
                double salaryFactor = 1.;

                // Maps the nationality code to the position label shown in the row. A code outside
                // these eight leaves the label empty.
                switch (gameState.reserves[ i].nationality) {
                    case "TW" :
                        myPosition += "Torwart";
                        break;

                    case "VL" :
                        myPosition += "Verteidigung links";
                        break;

                    case "VI" :
                        myPosition += "Verteidigung innen";
                        break;

                    case "VR" :
                        myPosition += "Verteidigung rechts";
                        break;

                    case "ML" :
                        myPosition += "Mittelfeld links";
                        break;

                    case "MZ" :
                        myPosition += "Mittelfeld zentral";
                        break;

                    case "MR" :
                        myPosition += "Mittelfeld rechts";
                        break;

                    case "SZ" :
                        myPosition += "Sturm";
                        break;

                }

                marktTitles.put( "Nummer", String.valueOf( i));

                // Slots 1 and 2 are always tagged (NEU), and in round 1 every listed reserve is
                // tagged.
                if (i > 2 && gameState.roundIndex != 1) {
                    marktTitles.put( "Name",  gameState.reserves[ i].playerName);
                } else {
                    marktTitles.put( "Name",  gameState.reserves[ i].playerName + " (NEU)");
                }

                marktTitles.put( "Position",myPosition);

                // Salary is dependent on cash!
                if (gameState.cash > 1100000000) {
                    // The factor only changes when cash is above 1,100,000,000. At 1,500,000,000
                    // it becomes 500,000,000 / 100,000,000 = 5, so the shown starting wage is five
                    // times stamina.
                    salaryFactor = (gameState.cash - 1000000000) / 100000000;
                }
                // The salary field is truncated to an int and shown under the Stärke label.
                marktTitles.put( "Staerke", "Stärke: " + (int) gameState.reserves[i].salary);
                marktTitles.put( "Alter", "Alter: " + gameState.reserves[ i].age);
                marktTitles.put( "Gehalt", "Gehalt: ab " +
                        NumberFormatter.formatThousands((int) (salaryFactor * gameState.reserves[ i].stamina)) + " €");
                // The fee comes from calcWage in Markt mode, the same value that the click handler
                // and the purchase screen compare against cash.
                marktTitles.put( "Abloese", "Ablöse: " + NumberFormatter.formatThousands( gameState.calcWage(i, "Markt")) + " €");

                marktData.add( marktTitles);
            }
        }

        // Sort player list
        switch( marktSort) {

            // Slot order is kept, which puts slots 1 and 2, always tagged (NEU), at the top.
            case 1:
                // Nach neu (= Reserve) --> do nothing

                break;

            case 2:

                sortMarketByPosition();

                break;

            case 3:

                Collections.sort( marktData, ageAscending);

                break;
        }

        String[] myFrom = new String[]{ "Name", "Position", "Staerke", "Alter", "Gehalt", "Abloese"};
        int[] myTo = new int[]{ R.id.textViewName, R.id.textViewPosition, R.id.textViewStaerke,
                R.id.textViewAlter, R.id.textViewGehalt, R.id.textViewAbloese};

        // A new adapter is built on each refresh, so the notify call that follows only acts on
        // data this adapter has just received.
        SimpleAdapter listenAdapter = new SimpleAdapter( this, marktData, R.layout.list_transfermarkt_markt, myFrom, myTo);
        marktList.setAdapter( listenAdapter);

        listenAdapter.notifyDataSetChanged();

        marktList.setOnItemClickListener( new AdapterView.OnItemClickListener() {

            public void onItemClick( AdapterView<?> parent, View v, int position, long id) {
                // The slot is read from the row's Nummer and not taken from position, because
                // sorting changes the row order.
                final int playerNumber = Integer.parseInt( marktData.get( position).get( "Nummer"));

                // Buying is refused once 23 squad rows are listed. The purchase screen's search
                // for a free squad slot relies on this check.
                if (kaderData.size() >= 23) {
                    Toast.makeText( TransfermarktActivity.this, "Der Kader ist schon voll." , Toast.LENGTH_LONG).show();

                } else if (gameState.cash < gameState.calcWage( playerNumber, "Markt")) {
                    Toast.makeText( TransfermarktActivity.this, "Nicht genug Geld für diesen Spieler vorhanden.", Toast.LENGTH_LONG).show();

                } else {
                    openBuyScreen( playerNumber);

                }
            }
        });
    }

    /**
     * Orders rows by their Alter text. Every row has the same prefix, so the comparison is decided
     * by the age characters that follow it.
     */
    public Comparator<Map<String, String>> ageAscending = new Comparator<Map<String, String>>()
    {
        public int compare(Map<String, String> m1, Map<String, String> m2) {
            return m1.get("Alter").compareTo(m2.get("Alter"));
        }
    };

    /**
     * Rebuilds marktData in a fixed order: Torwart, then the three defence labels, the three
     * midfield labels and Sturm. It makes one pass over the list per label. Rows inside a group
     * keep their previous relative order, so after a refill each position group stays in slot
     * order.
     */
    private void sortMarketByPosition() {

        List<HashMap<String, String>> sortedMarktData = new ArrayList<>();

        // Torwart first
        for(int i = 0; i < marktData.size(); i++) {
            if (marktData.get(i).get("Position").equals("Torwart")) {
                sortedMarktData.add( marktData.get(i));
            }
        }
        for(int i = 0; i < marktData.size(); i++) {
            if (marktData.get(i).get("Position").equals("Verteidigung links")) {
                sortedMarktData.add( marktData.get(i));
            }
        }
        for(int i = 0; i < marktData.size(); i++) {
            if (marktData.get(i).get("Position").equals("Verteidigung innen")) {
                sortedMarktData.add( marktData.get(i));
            }
        }
        for(int i = 0; i < marktData.size(); i++) {
            if (marktData.get(i).get("Position").equals("Verteidigung rechts")) {
                sortedMarktData.add( marktData.get(i));
            }
        }
        for(int i = 0; i < marktData.size(); i++) {
            if (marktData.get(i).get("Position").equals("Mittelfeld links")) {
                sortedMarktData.add( marktData.get(i));
            }
        }
        for(int i = 0; i < marktData.size(); i++) {
            if (marktData.get(i).get("Position").equals("Mittelfeld zentral")) {
                sortedMarktData.add( marktData.get(i));
            }
        }
        for(int i = 0; i < marktData.size(); i++) {
            if (marktData.get(i).get("Position").equals("Mittelfeld rechts")) {
                sortedMarktData.add( marktData.get(i));
            }
        }
        for(int i = 0; i < marktData.size(); i++) {
            if (marktData.get(i).get("Position").equals("Sturm")) {
                sortedMarktData.add( marktData.get(i));
            }
        }

        // Refills the same list object, because the click handler reads the marktData field by
        // position.
        marktData.clear();
        marktData.addAll( sortedMarktData);
    }

    /**
     * Applies the same position grouping to kaderData, and is used as the squad's default mode.
     */
    private void sortKaderByPosition() {

        List<HashMap<String, String>> sortedKaderData = new ArrayList<>();

        for(int i = 0; i < kaderData.size(); i++) {
            if (kaderData.get(i).get("Position").equals("Torwart")) {
                sortedKaderData.add( kaderData.get(i));
            }
        }
        for(int i = 0; i < kaderData.size(); i++) {
            if (kaderData.get(i).get("Position").equals("Verteidigung links")) {
                sortedKaderData.add( kaderData.get(i));
            }
        }
        for(int i = 0; i < kaderData.size(); i++) {
            if (kaderData.get(i).get("Position").equals("Verteidigung innen")) {
                sortedKaderData.add( kaderData.get(i));
            }
        }
        for(int i = 0; i < kaderData.size(); i++) {
            if (kaderData.get(i).get("Position").equals("Verteidigung rechts")) {
                sortedKaderData.add( kaderData.get(i));
            }
        }
        for(int i = 0; i < kaderData.size(); i++) {
            if (kaderData.get(i).get("Position").equals("Mittelfeld links")) {
                sortedKaderData.add( kaderData.get(i));
            }
        }
        for(int i = 0; i < kaderData.size(); i++) {
            if (kaderData.get(i).get("Position").equals("Mittelfeld zentral")) {
                sortedKaderData.add( kaderData.get(i));
            }
        }
        for(int i = 0; i < kaderData.size(); i++) {
            if (kaderData.get(i).get("Position").equals("Mittelfeld rechts")) {
                sortedKaderData.add( kaderData.get(i));
            }
        }
        for(int i = 0; i < kaderData.size(); i++) {
            if (kaderData.get(i).get("Position").equals("Sturm")) {
                sortedKaderData.add( kaderData.get(i));
            }
        }

        kaderData.clear();
        kaderData.addAll( sortedKaderData);
    }

    /**
     * Rebuilds kaderData from players slots 1 to 23, listing only slots whose playerName is
     * non-null, and binds it to the squad ListView. Every slot from 1 to 23 must hold a
     * PlayerProfile object, since its playerName is read without checking the slot itself.
     */
    private void refreshKader() {

        kaderList = (ListView) findViewById( R.id.listViewKader);

        updateFinanceText();

        kaderData.clear();
        // Create new list for listing kader
        for(int i = 1; i <= 23; i++) {
            if (gameState.players[ i].playerName != null) {
                HashMap<String, String> kaderTitles = new HashMap<>();
                String myPosition = "";
                String myInjuredString = "";
                int toSalePrice;

                // Builds a status marker: G when shirtNumber is above 0, V when morale is below
                // 30, otherwise A when morale is below 50. A player with shirtNumber 2 and morale
                // 25 gets " [GV]", and with no letters the marker stays empty.
                if (gameState.players[ i].shirtNumber > 0) {
                    myInjuredString += "G";
                }
                if( gameState.players[ i].morale < 30.) {
                    myInjuredString += "V";
                } else if( gameState.players[ i].morale < 50.) {
                    myInjuredString += "A";
                }
                if (myInjuredString.length() > 0) {
                    myInjuredString = " [" + myInjuredString + "]";
                }

                switch (gameState.players[ i].nationality) {
                    case "TW" :
                        myPosition += "Torwart";
                        break;

                    case "VL" :
                        myPosition += "Verteidigung links";
                        break;

                    case "VI" :
                        myPosition += "Verteidigung innen";
                        break;

                    case "VR" :
                        myPosition += "Verteidigung rechts";
                        break;

                    case "ML" :
                        myPosition += "Mittelfeld links";
                        break;

                    case "MZ" :
                        myPosition += "Mittelfeld zentral";
                        break;

                    case "MR" :
                        myPosition += "Mittelfeld rechts";
                        break;

                    case "SZ" :
                        myPosition += "Sturm";
                        break;

                }

                kaderTitles.put( "Nummer", String.valueOf( i));
                // The name carries the slot number in brackets and the Stärke text carries the
                // marker. Skill is shown as the contract years and stamina as the wage.
                kaderTitles.put( "Name",  gameState.players[ i].playerName + " (" + i + ")");
                kaderTitles.put( "Position",myPosition);
                kaderTitles.put( "Staerke", "Stärke: " + (int) gameState.players[i].salary + myInjuredString);
                kaderTitles.put( "Alter", "Alter: " + gameState.players[ i].age);
                kaderTitles.put( "Vertrag", "Vertrag: " + gameState.players[ i].skill + " Jahr(e)");
                kaderTitles.put( "Gehalt", "Gehalt: " + NumberFormatter.formatThousands( gameState.players[ i].stamina) + " €");
                // A negative calcWage result is labelled Abfindung instead of Ablöse and printed
                // with its sign.
                toSalePrice = gameState.calcWage(i, "Kader");
                if( toSalePrice >= 0) {
                    kaderTitles.put("Abloese", "Ablöse: " + NumberFormatter.formatThousands( toSalePrice) + " €");
                } else {
                    kaderTitles.put("Abloese", "Abfindung: " + NumberFormatter.formatThousands( toSalePrice) + " €");
                }

                kaderData.add( kaderTitles);
            }
        }

        // Sort player list
        switch( kaderSort) {

            // Modes 2 and 3 use the comparators declared at the end of the class.
            case 1:
                sortKaderByPosition();

                break;

            case 2:
                Collections.sort( kaderData, ageDescending);

                break;

            case 3:
                Collections.sort( kaderData, salaryDescending);

                break;
        }

        String[] kaderFrom = new String[]{ "Name", "Position", "Staerke", "Alter", "Vertrag", "Gehalt", "Abloese"};
        int[] kaderTo = new int[]{ R.id.textViewName, R.id.textViewPosition, R.id.textViewStaerke,
                R.id.textViewAlter, R.id.textViewLaufzeit, R.id.textViewGehalt, R.id.textViewAbloese};
        final SimpleAdapter listenAdapter = new SimpleAdapter( this, kaderData, R.layout.list_transfermarkt_kader, kaderFrom, kaderTo);
        kaderList.setAdapter( listenAdapter);
        listenAdapter.notifyDataSetChanged();

        kaderList.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            public void onItemClick( AdapterView<?> parent, View v, int position, long id) {

                // Takes the slot from the row, as the market handler does. It is used both for the
                // dialog text and for sellPlayer.
                final int playerNumber = Integer.parseInt( kaderData.get( position).get( "Nummer"));
                AlertDialog.Builder confirmSaleDialog;

                // Selling is refused while 11 or fewer rows are listed. A squad of 12 can
                // therefore sell down to 11, but not below that.
                if (kaderData.size() <= 11) {
                    Toast.makeText( TransfermarktActivity.this, "Schon zu wenig Spieler im Kader, um weitere zu verkaufen", Toast.LENGTH_LONG).show();

                } else {
                    confirmSaleDialog = new AlertDialog.Builder( TransfermarktActivity.this);
                    String myText = gameState.players[playerNumber].playerName + " wirklich verkaufen?";
                    // The wording switches to abfinden when the Kader price is negative, the same
                    // case that refreshKader labels Abfindung.
                    if( gameState.calcWage( playerNumber, "Kader") < 0) {
                        // Abfindung!
                        myText = "Achtung: " + gameState.players[playerNumber].playerName + " wirklich abfinden?";
                    }
                    confirmSaleDialog.setMessage( myText);
                    confirmSaleDialog.setPositiveButton("JA", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            // sellPlayer redraws the squad list and the cash line itself, and the
                            // market list stays as it is.
                            sellPlayer( playerNumber);
                            Toast.makeText( TransfermarktActivity.this, "Spieler wurde verkauft", Toast.LENGTH_LONG).show();
                        }
                    });
                    confirmSaleDialog.setNegativeButton("NEIN", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    confirmSaleDialog.create().show();
                }
            }
        });
    }

    /**
     * Advances kaderSort through 1, 2, 3 and back to 1. It updates the header to name the new
     * mode, then redraws the squad.
     */
    public void buttonKaderOnClick( View view) {

        TextView kaderText;
        String kaderTextString = "";

        kaderSort++;
        if (kaderSort > 3) {
            kaderSort = 1;
        }

        kaderText = (TextView) findViewById( R.id.textViewKader);

        switch( kaderSort) {
            case 1:
                kaderTextString = "Kader (Position)";
                break;

            case 2:
                kaderTextString = "Kader (Alter)";
                break;

            case 3:
                kaderTextString = "Kader (Gehalt)";
                break;
        }
        kaderText.setText( kaderTextString);

        refreshKader();
    }

    /**
     * Runs the same 1-to-3 cycle for marktSort, updating the market header and redrawing the
     * market list.
     */
    public void buttonMarktOnClick( View view) {

        TextView marktText;
        String marktTextString = "";

        marktSort++;
        if (marktSort > 3) {
            marktSort = 1;
        }

        marktText = (TextView) findViewById( R.id.textViewMarkt);
        switch( marktSort) {
            case 1:
                marktTextString = "Markt (Neu)";
                break;

            case 2:
                marktTextString = "Markt (Position)";
                break;

            case 3:
                marktTextString = "Markt (Alter)";
                break;
        }
        marktText.setText( marktTextString);

        refreshMarket();
    }

    /**
     * Both this button and the back key only finish this activity.
     */
    public void buttonTMFertigOnClick( View view) {

        TransfermarktActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        TransfermarktActivity.this.finish();
    }

    /**
     * Finishes at once if no SeasonManager was available when the activity was constructed.
     * Otherwise it sets up the action bar and fills both lists.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.activity_transfermarkt);

        if (gameState == null) {
            TransfermarktActivity.this.finish();

        } else {

            setTitle( " Transfermarkt");

            // getSupportActionBar returns null when the theme provides no action bar, which is why
            // the setup is guarded.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled( true);
                getSupportActionBar().setHomeButtonEnabled( true);
                getSupportActionBar().setIcon( R.mipmap.menu_transfermarkt);
            }

            refreshKader();
            refreshMarket();
        }
    }

    /**
     * Refreshes both lists whenever the screen comes back to the front, which is how purchases
     * made in TransfermarktKaufenActivity appear here. On first start this repeats the work of
     * onCreate, and since both methods clear their lists first it only rebuilds the same rows.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (gameState != null) {

            refreshMarket();
            refreshKader();
        }
    }

    /**
     * Reverses the order of ageAscending, and is used by squad mode 2.
     */
    public Comparator<Map<String, String>> ageDescending = new Comparator<Map<String, String>>()
    {
        public int compare(Map<String, String> m1, Map<String, String> m2) {
            return m2.get("Alter").compareTo(m1.get("Alter"));
        }
    };

    /**
     * Orders rows by wage, highest first, parsing the number back out of the Gehalt text. It cuts
     * the 8-character prefix "Gehalt: " and the trailing " €", then removes the dots. For example,
     * "Gehalt: 1.250.000 €" becomes 1250000.
     */
    public Comparator<Map<String, String>> salaryDescending = new Comparator<Map<String, String>>()
    {
        public int compare(Map<String, String> m1, Map<String, String> m2) {

            int m1Salary, m2Salary;
            String m1Text, m2Text;

            m1Text = m1.get("Gehalt").substring( 8);
            m2Text = m2.get("Gehalt").substring( 8);
            m1Text = m1Text.substring( 0, m1Text.length() - 2);
            m2Text = m2Text.substring( 0, m2Text.length() - 2);
            m1Text = m1Text.replaceAll("\\.", "");
            m2Text = m2Text.replaceAll("\\.", "");
            m1Salary = Integer.parseInt( m1Text);
            m2Salary = Integer.parseInt( m2Text);

            // Compares the values directly instead of subtracting them, so int overflow can never
            // flip the sign of the result.
            return m1Salary < m2Salary?1:(m1Salary > m2Salary?-1:0);
        }
    };
}
