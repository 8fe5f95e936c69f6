/*
 * Runs the game's central menu screen. It shows the user's cash and next fixture, and opens the
 * other screens from its buttons. All data comes from the SeasonManager read from
 * MainActivity.seasonManager. refreshDisplay reads it in onCreate and again in every onResume, so
 * changes made in the opened screens show once the user returns. The first letter of
 * positionCodes[roundIndex-1] gives the round type, which picks both the text shown and the screen
 * the match button starts. Back saves the game and asks before quitting, and the options menu
 * toggles text labels over the menu entries.
 */
package com.ixvanex;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The public handlers take a single View, the signature Android needs for an onClick attribute in
 * a layout. Most of them only start an activity. The match and developer handlers check the game
 * state first.
 */
public class MenuActivity extends AppCompatActivity
{
    /**
     * refreshDisplay reuses this field for the cash line, then the round line, then the pairing
     * line. After a refresh it points at the pairing view, or at the cash view when the code
     * letter matches no case.
     */
    TextView   infoTextView;
    /**
     * Stays null until initAdView looks it up. The null check there means the ad is requested only
     * once per activity instance.
     */
    AdView     adView;

    /**
     * This is read once when the activity object is created, so a later reassignment of
     * MainActivity.seasonManager is not seen here. onCreate and onResume close the activity if it
     * is null.
     */
    SeasonManager gameState = MainActivity.seasonManager;

    /**
     * True means the next toggle hides the labels. onCreate calls toggleMenuLabels once with this
     * start value, so the screen opens with the labels cleared.
     */
    boolean    labelsToggle = true;

    /********************************** Spielpaarung der Pokalrunde bestimmen ***********************************/
    private String getEuropaCupMatch()
    {
        // Stays empty when the user's manager name appears in none of the fixtures checked below,
        // which leaves the pairing line blank.
        String Paarung = "";

        // The branches read round types 1 to 6 as group matchdays and 7 to 14 as two-legged
        // knockout rounds. Any higher value is treated as the final.
        if(gameState.lastRoundType <= 6)
        {
            //************************ Fußball Europacup ************************

            int euroCupGroup = gameState.getUserCupRank();
            // Each group matchday stores its two fixtures next to each other, starting at index 1.
            // For example, round type 3 gives startIndex 2*2+1 = 5, so fixtures 5 and 6 are
            // searched.
            int startIndex = 2*(gameState.lastRoundType-1) + 1;
            // Both fixtures are checked without breaking out of the loop, so if both contained the
            // user, the second would win.
            for(int j=0; j<=1; j++)
            {
                // The user's side is found by comparing manager names with userTeamName, not by a
                // team index.
                if(gameState.europaCupFixtures[euroCupGroup][startIndex+j].home.managerName.equals(gameState.userTeamName)
                        || gameState.europaCupFixtures[euroCupGroup][startIndex+j].away.managerName.equals(gameState.userTeamName) )
                {
                    Paarung = gameState.europaCupFixtures[euroCupGroup][startIndex+j].home.managerName + " (" + gameState.europaCupFixtures[euroCupGroup][startIndex+j].home.clubName + ")"
                    + System.getProperty ("line.separator") + " - " + System.getProperty ("line.separator")
                    + gameState.europaCupFixtures[euroCupGroup][startIndex+j].away.managerName  + " (" + gameState.europaCupFixtures[euroCupGroup][startIndex+j].away.clubName + ")";
                }
            }
        }

        //************************ Fußball K.O. ************************

        else if(gameState.lastRoundType <= 14)
        {
            // reguläre Continental-KO-Runde
            int cupRound = ((gameState.lastRoundType-7) / 2) + 1;
            // Round and leg both come from the round type. Type 7 gives round (0/2)+1 = 1 and leg
            // (6%2)+1 = 1. Type 8 gives round 1 and leg 2. Type 14 gives round (7/2)+1 = 4 and leg
            // (13%2)+1 = 2.
            int leg = ((gameState.lastRoundType - 1) % 2) + 1;

            // The number of ties halves each round: 2^(5-1) = 16 in round 1, then 8, 4 and 2 in
            // round 4. The bound is a double, so j is widened for the comparison.
            for(int j=1; j<=Math.pow(2,5-cupRound); j++)
            {
                if(gameState.leagueFixtures[cupRound][leg][j].home.managerName.equals(gameState.userTeamName)
                        || gameState.leagueFixtures[cupRound][leg][j].away.managerName.equals(gameState.userTeamName) )
                {
                    Paarung = gameState.leagueFixtures[cupRound][leg][j].home.managerName + " (" + gameState.leagueFixtures[cupRound][leg][j].home.clubName + ")"
                    + System.getProperty ("line.separator") + " - " + System.getProperty ("line.separator")
                    + gameState.leagueFixtures[cupRound][leg][j].away.managerName  + " (" + gameState.leagueFixtures[cupRound][leg][j].away.clubName + ")";
                }
            }
        }
        else
        {
            // Finale
            Paarung = gameState.leagueFixtures[5][1][1].home.managerName + " (" + gameState.leagueFixtures[5][1][1].home.clubName + ")"
                    + System.getProperty ("line.separator") + " - " + System.getProperty ("line.separator")
                    + gameState.leagueFixtures[5][1][1].away.managerName  + " (" + gameState.leagueFixtures[5][1][1].away.clubName + ")";
        }

        // The result holds the home manager and club, a line with the dash, then the away side.
        // refreshDisplay calls this only when the MeisterCup flag is false and the EuropaCup flag
        // is true.
        return Paarung;
    }

    /**
     * Builds the same three-line pairing text as getEuropaCupMatch. It finds the group through
     * getUserGroupIndex, reads knockout ties from europaFixtures, and treats round types 8 and 10
     * as rest rounds.
     */
    private String getMeisterCupMatch()
    {
        // Stays empty if none of the searched fixtures contains the user's manager name.
        String Paarung = "";

        if(gameState.lastRoundType <= 6)
        {
            //************************ Fußball MeisterCup ************************

            int cupGroup = gameState.getUserGroupIndex();
            // Uses the same layout as the EuropaCup groups: round type 1 checks fixtures 1 and 2,
            // and round type 6 checks fixtures 11 and 12.
            int startIndex = 2*(gameState.lastRoundType-1) + 1;
            for(int j=0; j<=1; j++)
            {
                if(gameState.meisterCupFixtures[cupGroup][startIndex+j].home.managerName.equals(gameState.userTeamName)
                        || gameState.meisterCupFixtures[cupGroup][startIndex+j].away.managerName.equals(gameState.userTeamName) )
                {
                    Paarung = gameState.meisterCupFixtures[cupGroup][startIndex+j].home.managerName + " (" + gameState.meisterCupFixtures[cupGroup][startIndex+j].home.clubName + ")"
                            + System.getProperty ("line.separator") + " - " + System.getProperty ("line.separator")
                            + gameState.meisterCupFixtures[cupGroup][startIndex+j].away.managerName  + " (" + gameState.meisterCupFixtures[cupGroup][startIndex+j].away.clubName + ")";
                }
            }
        }
        else if(gameState.lastRoundType == 8 || gameState.lastRoundType == 10)
        {
            // Pausenrunden
            Paarung = "spielfrei";
        }
        else if(gameState.lastRoundType == 7)
        {
            // Achtelfinale Hinrunde
            for(int j=1; j<=8; j++)
            {
                // Round index 1 holds the eight ties read here. Type 7 reads leg 1, and type 9
                // below reads leg 2 of the same round.
                if(gameState.europaFixtures[1][1][j].home.managerName.equals(gameState.userTeamName)
                        || gameState.europaFixtures[1][1][j].away.managerName.equals(gameState.userTeamName) )
                {
                    Paarung = gameState.europaFixtures[1][1][j].home.managerName + " (" + gameState.europaFixtures[1][1][j].home.clubName + ")"
                            + System.getProperty ("line.separator") + " - " + System.getProperty ("line.separator")
                            + gameState.europaFixtures[1][1][j].away.managerName  + " (" + gameState.europaFixtures[1][1][j].away.clubName + ")";
                }
            }
        }
        else if(gameState.lastRoundType == 9)
        {
            // Achtelfinale Rückrunde
            for(int j=1; j<=8; j++)
            {
                if(gameState.europaFixtures[1][2][j].home.managerName.equals(gameState.userTeamName)
                        || gameState.europaFixtures[1][2][j].away.managerName.equals(gameState.userTeamName) )
                {
                    Paarung = gameState.europaFixtures[1][2][j].home.managerName + " (" + gameState.europaFixtures[1][2][j].home.clubName + ")"
                            + System.getProperty ("line.separator") + " - " + System.getProperty ("line.separator")
                            + gameState.europaFixtures[1][2][j].away.managerName  + " (" + gameState.europaFixtures[1][2][j].away.clubName + ")";
                }
            }
        }
        else if(gameState.lastRoundType == 11 || gameState.lastRoundType == 12)
        {
            // Viertelfinale Hin/Rückrunde
            int leg = gameState.lastRoundType-10;
            // The leg is the round type minus 10, so type 11 reads leg 1 and type 12 reads leg 2
            // of the four ties in round 2.
            for(int j=1; j<=4; j++)
            {
                if(gameState.europaFixtures[2][leg][j].home.managerName.equals(gameState.userTeamName)
                        || gameState.europaFixtures[2][leg][j].away.managerName.equals(gameState.userTeamName) )
                {
                    Paarung = gameState.europaFixtures[2][leg][j].home.managerName + " (" + gameState.europaFixtures[2][leg][j].home.clubName + ")"
                            + System.getProperty ("line.separator") + " - " + System.getProperty ("line.separator")
                            + gameState.europaFixtures[2][leg][j].away.managerName  + " (" + gameState.europaFixtures[2][leg][j].away.clubName + ")";
                }
            }
        }
        else if(gameState.lastRoundType == 13 || gameState.lastRoundType == 14)
        {
            // Halbfinale Hin/Rückrunde
            int leg = gameState.lastRoundType-12;
            // Subtracting 12 maps types 13 and 14 to legs 1 and 2 of the two ties in round 3.
            for(int j=1; j<=2; j++)
            {
                if(gameState.europaFixtures[3][leg][j].home.managerName.equals(gameState.userTeamName)
                        || gameState.europaFixtures[3][leg][j].away.managerName.equals(gameState.userTeamName) )
                {
                    Paarung = gameState.europaFixtures[3][leg][j].home.managerName + " (" + gameState.europaFixtures[3][leg][j].home.clubName + ")"
                            + System.getProperty ("line.separator") + " - " + System.getProperty ("line.separator")
                            + gameState.europaFixtures[3][leg][j].away.managerName  + " (" + gameState.europaFixtures[3][leg][j].away.clubName + ")";
                }
            }
        }
        else
        {
            // Final
            Paarung = gameState.europaFixtures[4][1][1].home.managerName + " (" + gameState.europaFixtures[4][1][1].home.clubName + ")"
                    + System.getProperty ("line.separator") + " - " + System.getProperty ("line.separator")
                    + gameState.europaFixtures[4][1][1].away.managerName  + " (" + gameState.europaFixtures[4][1][1].away.clubName + ")";
        }

        // Every round type above 14 reaches the final branch, which shows tie 1 of round 4 without
        // comparing names with the user.
        return Paarung;
    }

    /********************************** Pop up Abfrage Speichern ***********************************/
    private void showExitDialog()
    {
        // The game is saved before the question appears, so it is written even when the user
        // answers NEIN and stays.
        NumberFormatter.saveGame(getApplicationContext(), gameState);

        AlertDialog.Builder adb = new AlertDialog.Builder(MenuActivity.this);
        adb.setMessage("Das Spiel beenden?");
        adb.setPositiveButton("JA", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // Ends the menu activity, then closes the dialog.
                finish();
                dialog.dismiss();
            }
        });
        adb.setNegativeButton("NEIN", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        adb.create().show();
    }

    /********************************** Button Onclick Listeners ***********************************/
    public void buttonAufstellungOnClick(View v)
    {
        startActivity(new Intent(getApplicationContext(), AufstellungActivity.class));
    }

    public void buttonDeveloperOnClick(View v)
    {
        // The developer screen opens only while gameState.started is true; otherwise the tap does
        // nothing.
        if(gameState.started == true) startActivity(new Intent(getApplicationContext(), DeveloperActivity.class));
    }

    public void buttonFinanzenOnClick(View v)
    {
        startActivity(new Intent(getApplicationContext(), FinanzenActivity.class));
    }

    public void buttonKreditOnClick(View v)
    {
        startActivity(new Intent(getApplicationContext(), KreditActivity.class));
    }

    public void buttonPokalOnClick(View v)
    {
        startActivity(new Intent(getApplicationContext(), PokalErgebnisseActivity.class));
    }

    public void buttonSpieltagLigaErgebnisseOnClick(View v)
    {
        startActivity(new Intent(getApplicationContext(), SpieltagLigaErgebnisseActivity.class));
    }

    public void buttonSpieltagOnClick(View v)
    {
        // roundIndex is counted from 1, so roundIndex-1 is the current entry, and a value of 0
        // would throw. The variable is final so that the dialog's listener can read it.
        final String code = gameState.positionCodes[gameState.roundIndex-1].substring(0, 1);

        // A short squad sends the user to the line-up screen only when isTrainingBlocked is false.
        // The method does not return here, so the confirmation dialog below is still built and
        // shown.
        if((gameState.hasEnoughPlayers() == false) && (gameState.isTrainingBlocked() == false) )
        {
            Toast.makeText(this, "Keine 11 Spieler im Aufgebot!", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(), AufstellungActivity.class));
        }

        // At season end, if hasKeeperStar is true, the contracts screen is started with a warning.
        // Again the method does not return, so the dialog still follows.
        if(code.equals("F") && gameState.hasKeeperStar())
        {
            Toast.makeText(this, "Spielerverträge laufen aus, letzte Chance zu verlängern!", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(), VertragActivity.class));
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(MenuActivity.this);

        // Code F asks whether to end the season; every other code asks whether to start the
        // matchday.
        if(code.equals("F")) adb.setMessage("Saison beenden?");
        else                 adb.setMessage("Spieltag starten?");

        adb.setPositiveButton("JA", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                 switch (code)
                 {
                    case "L": startActivity(new Intent(getApplicationContext(), SpieltagLigaActivity.class));
                              break;
                    case "W": startActivity(new Intent(getApplicationContext(), SpieltagLigaWinterpauseActivity.class));
                              break;
                    case "F": startActivity(new Intent(getApplicationContext(), SaisonendeActivity.class));
                              break;
                    case "P": startActivity(new Intent(getApplicationContext(), PokalActivity.class));
                              break;
                    case "I": startActivity(new Intent(getApplicationContext(), InternationalPokalActivity.class));
                              break;
                  }

                dialog.dismiss();
            }
        });
        adb.setNegativeButton("NEIN", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        adb.create().show();
    }

    public void buttonStadionOnClick(View v)
    {
        startActivity(new Intent(getApplicationContext(), StadionActivity.class));
    }

    public void buttonStatistikOnClick(View v)
    {
        startActivity(new Intent(getApplicationContext(), StatistikActivity.class));
    }

    public void buttonTVGeldOnClick(View v)
    {
        startActivity(new Intent(getApplicationContext(), TVGeldActivity.class));
    }

    public void buttonTabelleLigaOnClick(View v)
    {
        startActivity(new Intent(getApplicationContext(), TabelleLigaActivity.class));
    }

    public void buttonTeamstaerkenOnClick(View v)
    {
        startActivity(new Intent(getApplicationContext(), TabelleLigaStaerkeActivity.class));
    }

    public void buttonTransfermarktOnClick(View v)
    {
        startActivity(new Intent(getApplicationContext(), TransfermarktActivity.class));
    }

    public void buttonVertragOnClick(View v)
    {
        startActivity(new Intent(getApplicationContext(), VertragActivity.class));
    }

    /******** Hard-coded Labels for items in menu, shown or hidden in turn *********/
    private void toggleMenuLabels()
    {
        // Hiding gives each label empty text and a transparent background. The flag then flips, so
        // the next call restores the labels.
        if(labelsToggle == true)
        {
            TextView tvE = (TextView)findViewById(R.id.textViewErgebnisse);
            tvE.setText("");
            tvE.setBackgroundColor( Color.TRANSPARENT );

            TextView tvT = (TextView)findViewById(R.id.textViewTabelle);
            tvT.setText("");
            tvT.setBackgroundColor( Color.TRANSPARENT );

            TextView tvP = (TextView)findViewById(R.id.textViewPokale);
            tvP.setText("");
            tvP.setBackgroundColor( Color.TRANSPARENT );

            TextView tvA = (TextView)findViewById(R.id.textViewAufstellung);
            tvA.setText("");
            tvA.setBackgroundColor( Color.TRANSPARENT );

            TextView tvTM = (TextView)findViewById(R.id.textViewTransfermarkt);
            tvTM.setText("");
            tvTM.setBackgroundColor( Color.TRANSPARENT );

            TextView tvV = (TextView)findViewById(R.id.textViewVertraege);
            tvV.setText("");
            tvV.setBackgroundColor( Color.TRANSPARENT );

            TextView tvTS = (TextView)findViewById(R.id.textViewTeamstaerken);
            tvTS.setText("");
            tvTS.setBackgroundColor( Color.TRANSPARENT );

            TextView tvS = (TextView)findViewById(R.id.textViewStatistik);
            tvS.setText("");
            tvS.setBackgroundColor( Color.TRANSPARENT );

            TextView tvTVGelder = (TextView)findViewById(R.id.textViewTVGelder);
            tvTVGelder.setText("");
            tvTVGelder.setBackgroundColor( Color.TRANSPARENT );

            TextView tvF = (TextView)findViewById(R.id.textViewFinanzen);
            tvF.setText("");
            tvF.setBackgroundColor( Color.TRANSPARENT );

            TextView tvKredit = (TextView)findViewById(R.id.textViewKredite);
            tvKredit.setText("");
            tvKredit.setBackgroundColor( Color.TRANSPARENT );

            TextView tvStadion = (TextView)findViewById(R.id.textViewStadion);
            tvStadion.setText("");
            tvStadion.setBackgroundColor( Color.TRANSPARENT );

            labelsToggle = false;
        }
        else
        {
            // Restores all twelve labels with padded text on the menu background colour. The
            // Transfermarkt and Teamstärken labels are split over two lines by a newline.
            TextView tvE = (TextView)findViewById(R.id.textViewErgebnisse);
            tvE.setText(" Ergebnisse ");
            tvE.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextMenuBackground) );

            TextView tvT = (TextView)findViewById(R.id.textViewTabelle);
            tvT.setText(" Tabelle ");
            tvT.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextMenuBackground) );

            TextView tvP = (TextView)findViewById(R.id.textViewPokale);
            tvP.setText(" Pokale ");
            tvP.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextMenuBackground) );

            TextView tvA = (TextView)findViewById(R.id.textViewAufstellung);
            tvA.setText(" Aufstellung ");
            tvA.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextMenuBackground) );

            TextView tvTM = (TextView)findViewById(R.id.textViewTransfermarkt);
            tvTM.setText(" Transfer- \n markt ");
            tvTM.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextMenuBackground) );

            TextView tvV = (TextView)findViewById(R.id.textViewVertraege);
            tvV.setText(" Verträge ");
            tvV.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextMenuBackground) );

            TextView tvTS = (TextView)findViewById(R.id.textViewTeamstaerken);
            tvTS.setText(" Team- \n stärken ");
            tvTS.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextMenuBackground) );

            TextView tvS = (TextView)findViewById(R.id.textViewStatistik);
            tvS.setText(" Statistik ");
            tvS.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextMenuBackground) );

            TextView tvTVGelder = (TextView)findViewById(R.id.textViewTVGelder);
            tvTVGelder.setText(" TV Gelder ");
            tvTVGelder.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextMenuBackground) );

            TextView tvF = (TextView)findViewById(R.id.textViewFinanzen);
            tvF.setText(" Finanzen ");
            tvF.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextMenuBackground) );

            TextView tvKredit = (TextView)findViewById(R.id.textViewKredite);
            tvKredit.setText(" Kredite ");
            tvKredit.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextMenuBackground) );

            TextView tvStadion = (TextView)findViewById(R.id.textViewStadion);
            tvStadion.setText(" Stadion ");
            tvStadion.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextMenuBackground) );

            // Setting the flag back means the next call, from onCreate or from the menu item,
            // hides the labels again.
            labelsToggle = true;
        }

        return;
    }

    /********************************** BACK BUTTON Listener ***********************************/
    @Override
    public void onBackPressed()
    {
        // Back does not close the screen directly; it saves the game and asks through
        // showExitDialog.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Without a season there is nothing to display, and refreshDisplay would fail on the null
        // reference, so the screen closes at once.
        if(gameState == null)
        {
            finish();
            return;
        }

        setTitle(gameState.userTeamName);
        // A started game adds DEVELOPER to the title. refreshDisplay repeats this, so the title
        // also changes if the flag is set while the menu is in the background.
        if(gameState.started == true) setTitle(gameState.userTeamName + " DEVELOPER");

        // The action bar setup runs only when the theme supplies one; otherwise
        // getSupportActionBar returns null.
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        }

        /**************** Menu Labels ein-/ausblenden ******************/

        toggleMenuLabels();

        // Fills the cash and round lines. onResume runs the same refresh again after onCreate.
        refreshDisplay();

        // The ad banner is set up last, after the game views are filled.
        initAdView();
    }

    /**************** Menu Bar Settings Item ******************/

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch(id)
        {
            //******** Hard-coded Labels for items in menu **********

            case R.id.action_ueber: toggleMenuLabels();
                                    // Only the action_ueber item has its own action. Every item,
                                    // handled or not, is then passed to the superclass, whose
                                    // result is returned.
                                    break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**************** Werbebanner ******************/

    void initAdView()
    {
        // The lookup and the ad request run only on the first call for this activity instance.
        if(adView == null)
        {
            adView = (AdView)this.findViewById(R.id.adView);
            // Marking this device id as a test device makes the ads library serve test ads to that
            // device only.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("62DAE1F45A607A6B7241009A1FA6FE23")
                    .build();

            adView.loadAd(adRequest);
        }
    }

    /**************** Daten Update ******************/

    public void refreshDisplay()
    {
        // Repeated here so that a change to started is reflected in the title on each resume, not
        // only in onCreate.
        if(gameState.started == true) setTitle(gameState.userTeamName + " DEVELOPER");

        // updateTeamRatings is called on every refresh, before any value below is read for
        // display.
        gameState.updateTeamRatings();

        /********************************** Zeile mit dem Finanzen Betrag aktualisieren  ***********************************/

        infoTextView = (TextView)findViewById(R.id.textViewGeld);
        // The cash value goes through NumberFormatter.formatThousands and is followed by the euro
        // sign.
        String finanzen = "Finanzen: " + NumberFormatter.formatThousands(gameState.cash) + " \u20ac";

        // The text colour falls into three bands. Below -1,000,000 it uses the very-red colour. A
        // value such as -500,000 uses the red colour. Zero or more uses the normal text colour.
        if(gameState.cash < -1000000) infoTextView.setTextColor( ContextCompat.getColor(this, R.color.colorFinanzenSehrRot) );
        else if(gameState.cash < 0)   infoTextView.setTextColor( ContextCompat.getColor(this, R.color.colorFinanzenRot ) );
        else                          infoTextView.setTextColor( ContextCompat.getColor(this, R.color.colorText) );

        infoTextView.setText( finanzen );

        /********************************** Zeile mit der nächsten Runde aktualisieren  ***********************************/

        String code = gameState.positionCodes[gameState.roundIndex-1].substring(0, 1);
        // Declared without a value. Every case that uses it assigns it first, and the default case
        // never reads it.
        String nextRound;

        switch (code)
        {
            case "L":   //**************** Spielpaarung der Liga-Runde bestimmen ****************
                        infoTextView = (TextView)findViewById(R.id.textViewSpieltag);
                        nextRound    = gameState.phase + ". Spieltag";
                        infoTextView.setText( nextRound );

                        infoTextView = (TextView)findViewById(R.id.textViewPaarung);
                        infoTextView.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextHintergrundGruen) );

                        // A matchday holds nine pairings, with the home index at [1] and the away
                        // index at [2]. The pairing containing userTeamIndex is shown as names
                        // with positions from findIndex. If no pairing contains the user, the
                        // pairing view shows the matchday text set just above.
                        for(int i=1; i<=9; i++)
                            if( (gameState.leagueSchedule[gameState.difficulty][gameState.phase][i][1] == gameState.userTeamIndex) ||
                                (gameState.leagueSchedule[gameState.difficulty][gameState.phase][i][2] == gameState.userTeamIndex) )
                            {
                                int homeTeamIndex = gameState.leagueSchedule[gameState.difficulty][gameState.phase][i][1];
                                int awayTeamIndex = gameState.leagueSchedule[gameState.difficulty][gameState.phase][i][2];

                                // findIndex is given the difficulty and the team index, and its
                                // result appears in brackets after each name.
                                int posHome = gameState.findIndex(gameState.difficulty, homeTeamIndex);
                                int posAway = gameState.findIndex(gameState.difficulty, awayTeamIndex);

                                nextRound = gameState.teamNames[homeTeamIndex] + " (" + posHome + ")"
                                         +  System.getProperty ("line.separator") + " - " + System.getProperty ("line.separator")
                                         +  gameState.teamNames[awayTeamIndex] + " (" + posAway + ")";
                            }

                        infoTextView.setText(nextRound);

                        break;

            case "W":   //**************** Winterpause ****************

                        infoTextView = (TextView)findViewById(R.id.textViewSpieltag);
                        nextRound    = "";
                        nextRound    = nextRound + "Winterpause (";
                        // Everything after the code letter is shown as the number of weeks. A code
                        // such as W3 would read Winterpause (3 Wochen).
                        nextRound    = nextRound + gameState.positionCodes[gameState.roundIndex-1].substring(1);
                        nextRound    = nextRound + " Wochen)";
                        infoTextView.setText(nextRound);

                        infoTextView = (TextView)findViewById(R.id.textViewPaarung);
                        nextRound = "spielfrei";
                        infoTextView.setText( nextRound );

                        break;

            case "F":   //**************** Saisonende ****************

                        infoTextView = (TextView)findViewById(R.id.textViewSpieltag);
                        nextRound    = "";
                        nextRound    = nextRound + "Saisonende";
                        infoTextView.setText(nextRound);

                        infoTextView = (TextView)findViewById(R.id.textViewPaarung);
                        nextRound = "spielfrei";
                        infoTextView.setText( nextRound );
                        break;

            case "P":   //**************** Spielpaarung der Pokalrunde bestimmen ****************

                        infoTextView = (TextView)findViewById(R.id.textViewSpieltag);

                        nextRound    = "";
                        // Here daysLeft serves as the cup round. Rounds 1 to 3 are shown by number
                        // and rounds 4 to 6 by name; a value above 6 leaves the line empty.
                        if(gameState.daysLeft <= 3) nextRound = gameState.daysLeft + ". Pokalrunde";
                        else if(gameState.daysLeft == 4) nextRound = nextRound + "Pokal Viertelfinale";
                        else if(gameState.daysLeft == 5) nextRound = nextRound + "Pokal Halbfinale";
                        else if(gameState.daysLeft == 6) nextRound = nextRound + "Pokal Finale";
                        infoTextView.setText( nextRound );

                        infoTextView = (TextView)findViewById(R.id.textViewPaarung);
                        infoTextView.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextHintergrundGruen) );

                        // When fitnessFlag is false, no tie is looked up and the pairing line
                        // reads spielfrei.
                        if(gameState.fitnessFlag)
                        {
                            // The number of ties is 32 divided by 2^(round-1). Round 1 checks 32
                            // ties, round 3 checks 8, and round 6 checks 1.
                            double tieDivisor = Math.pow(2,gameState.daysLeft - 1);

                            for(int j=1; j<=32/tieDivisor; j++)
                            {
                                if( (gameState.shirtNumbers[gameState.daysLeft][j][1] == gameState.userTeamIndex) || (gameState.shirtNumbers[gameState.daysLeft][j][2] == gameState.userTeamIndex) )
                                {
                                    int team1index = gameState.shirtNumbers[gameState.daysLeft][j][1];
                                    int team2index = gameState.shirtNumbers[gameState.daysLeft][j][2];

                                    // The league number comes from the team index in blocks of 18.
                                    // For example, index 17 gives 17/18+1 = 1 (1. Liga) and index
                                    // 20 gives 20/18+1 = 2 (2. Liga).
                                    int team1League = team1index / 18 + 1;
                                    int team2League = team2index / 18 + 1;

                                    nextRound = gameState.teamNames[team1index] + " (" + team1League + ". Liga)"
                                                     +  System.getProperty ("line.separator") + " - " + System.getProperty ("line.separator")
                                                     +  gameState.teamNames[team2index] + " (" + team2League + ". Liga)";
                                }
                            }
                        }
                        else
                        {
                            nextRound = "spielfrei";
                        }

                        infoTextView.setText(nextRound);

                        break;

            case "I":   //**************** Spielpaarung der Continental-Runde oder Pausenrunde bestimmen ****************

                        infoTextView = (TextView)findViewById(R.id.textViewSpieltag);

                        nextRound = "";

                        // The MeisterCup flag takes precedence over the EuropaCup flag. With
                        // neither flag set, a generic International label is used and the pairing
                        // below stays spielfrei.
                        if(gameState.meisterCupUser == true)
                        {
                            if(gameState.lastRoundType <= 6)
                            {
                                // Group matchdays 1 to 6 show their own number. Types 8 and 10 are
                                // labelled as rest rounds, matching the spielfrei result of
                                // getMeisterCupMatch.
                                nextRound = gameState.lastRoundType + ". MeisterCup Gruppenrunde";
                            }
                            else if(gameState.lastRoundType == 7)
                            {
                                nextRound = nextRound + "MeisterCup Achtelfinale (Hinspiel)";
                            }
                            else if(gameState.lastRoundType == 8)
                            {
                                nextRound = nextRound + "MeisterCup (Pause)";
                            }
                            else if(gameState.lastRoundType == 9)
                            {
                                nextRound = nextRound + "MeisterCup Achtelfinale (Rückspiel)";
                            }
                            else if(gameState.lastRoundType == 10)
                            {
                                nextRound = nextRound + "MeisterCup, (Pause)";
                            }
                            else if(gameState.lastRoundType == 11)
                            {
                                nextRound = nextRound + "MeisterCup Viertelfinale (Hinspiel)";
                            }
                            else if(gameState.lastRoundType == 12)
                            {
                                nextRound = nextRound + "MeisterCup Viertelfinale (Rückspiel)";
                            }
                            else if(gameState.lastRoundType == 13)
                            {
                                nextRound = nextRound + "MeisterCup Halbfinale (Hinspiel)";
                            }
                            else if(gameState.lastRoundType == 14)
                            {
                                nextRound = nextRound + "MeisterCup Halbfinale (Rückpiel)";
                            }
                            else if(gameState.lastRoundType == 15)
                            {
                                nextRound = nextRound + "MeisterCup Finale";
                            }
                        }
                        else if(gameState.europaCupUser == true)
                        {
                            // Unlike the MeisterCup branch, the EuropaCup has no rest rounds:
                            // types 7 and 8 are the two legs of a Zwischenrunde. This matches
                            // getEuropaCupMatch, where both types map to round 1 with 16 ties.
                            if(gameState.lastRoundType <= 6)
                            {
                                nextRound = gameState.lastRoundType + ". EuropaCup Gruppenrunde";
                            }
                            else if(gameState.lastRoundType == 7)
                            {
                                nextRound = nextRound + "EuropaCup Zwischenrunde (Hinspiel)";
                            }
                            else if(gameState.lastRoundType == 8)
                            {
                                nextRound = nextRound + "EuropaCup Zwischenrunde (Rückspiel)";
                            }
                            else if(gameState.lastRoundType == 9)
                            {
                                nextRound = nextRound + "EuropaCup Achtelfinale (Hinspiel)";
                            }
                            else if(gameState.lastRoundType == 10)
                            {
                                nextRound = nextRound + "EuropaCup Achtelfinale (Rückspiel)";
                            }
                            else if(gameState.lastRoundType == 11)
                            {
                                nextRound = nextRound + "EuropaCup Viertelfinale (Hinspiel)";
                            }
                            else if(gameState.lastRoundType == 12)
                            {
                                nextRound = nextRound + "EuropaCup Viertelfinale (Rückspiel)";
                            }
                            else if(gameState.lastRoundType == 13)
                            {
                                nextRound = nextRound + "EuropaCup Halbfinale (Hinspiel)";
                            }
                            else if(gameState.lastRoundType == 14)
                            {
                                nextRound = nextRound + "EuropaCup Halbfinale (Rückpiel)";
                            }
                            else if(gameState.lastRoundType == 15)
                            {
                                nextRound = nextRound + "EuropaCup Finale";
                            }
                        }
                        else
                        {
                            // Users in neither cup get generic labels for each round type, but no
                            // pairing is looked up for them.
                            if(gameState.lastRoundType <= 6)
                            {
                                nextRound = "International: " + gameState.lastRoundType + ". Gruppenrunde";
                            }
                            else if(gameState.lastRoundType == 7)
                            {
                                nextRound = nextRound + "International: AF/ZR (Hinspiel)";
                            }
                            else if(gameState.lastRoundType == 8)
                            {
                                nextRound = nextRound + "International: Zwischenrunde (Rückspiel)";
                            }
                            else if(gameState.lastRoundType == 9)
                            {
                                nextRound = nextRound + "International: Achtelfinale";
                            }
                            else if(gameState.lastRoundType == 10)
                            {
                                nextRound = nextRound + "International: Achtelfinale (Rückspiel)";
                            }
                            else if(gameState.lastRoundType == 11)
                            {
                                nextRound = nextRound + "International: Viertelfinale (Hinspiel)";
                            }
                            else if(gameState.lastRoundType == 12)
                            {
                                nextRound = nextRound + "International: Viertelfinale (Rückspiel)";
                            }
                            else if(gameState.lastRoundType == 13)
                            {
                                nextRound = nextRound + "International: Halbfinale (Hinspiel)";
                            }
                            else if(gameState.lastRoundType == 14)
                            {
                                nextRound = nextRound + "International: Halbfinale (Rückpiel)";
                            }
                            else if(gameState.lastRoundType == 15)
                            {
                                nextRound = nextRound + "International: Finale";
                            }
                        }

                        // A round type above 15 matches no branch, so the label is set to an empty
                        // string.
                        infoTextView.setText(nextRound);

                        //**************** Spielpaarung der Continental-Runde anzeigen ****************

                        infoTextView = (TextView)findViewById(R.id.textViewPaarung);
                        infoTextView.setBackgroundColor( ContextCompat.getColor(this, R.color.colorTextHintergrundGruen) );

                        // This is the default for a user in neither continental cup; either cup
                        // flag replaces it below.
                        nextRound = "spielfrei";

                        if(gameState.meisterCupUser == true) nextRound = getMeisterCupMatch();
                        else if(gameState.europaCupUser == true) nextRound = getEuropaCupMatch();

                        infoTextView.setText(nextRound);
                        break;

            // An unknown code letter leaves both round lines as they were, and only the cash line
            // is refreshed.
            default: break;
        }

        return;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Guards refreshDisplay against a missing season, in the same way as onCreate.
        if(gameState == null)
        {
            finish();
            return;
        }

        // A finished game shows the "Du wurdest gefeuert!" message and closes the menu instead of
        // refreshing it.
        if(gameState.finished == true)
        {
            Toast.makeText(this, "Du wurdest gefeuert!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Runs on each return from a screen opened here, so the cash and next-round lines show
        // what was changed there.
        refreshDisplay();
    }
}
