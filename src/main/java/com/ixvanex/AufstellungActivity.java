/*
 * Shows and edits the user's lineup held in the shared season manager: twenty-three slot buttons,
 * numbered 1 to 23, each show one entry of game.players, and the help view labels 1 to 11 as field
 * positions and 12 to 23 as substitutes. refreshLabels recomputes the team ratings, writes the
 * offensive and defensive averages and builds every slot label through buildSlotLabel, which also
 * colours each button from the player's rating, injury state and morale. Taps go through
 * selectSlot: the first marks a filled slot, and the second swaps the two entries in game.players
 * via swapPlayers and then redraws everything. The help menu item switches between showHelp's
 * fixed role names and refreshLabels, with helpShown recording which one is on screen.
 */
package com.ixvanex;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AufstellungActivity extends AppCompatActivity {
    //fields
    SeasonManager game = MainActivity.seasonManager;

    /**
     * Slot picked by the first tap, from 1 to 23; 0 means nothing is selected, and no slot handler
     * ever passes 0.
     */
    int selectedSlot = 0;
    /**
     * True while showHelp's role names replace the player labels; the help menu item reads it to
     * choose which view to draw next.
     */
    boolean helpShown = false;

    /**
     * Scratch reference that is reassigned before every use; no method relies on its value from an
     * earlier call.
     */
    TextView textView;

    //buttons
    private void setButtonColor(int slot, int color) {
        // Starts at button1 so b is never null: a slot outside 1 to 23 falls through the switch
        // and recolours button1.
        Button b = (Button) findViewById(R.id.button1);
        switch (slot) {
            case 1:
                b = (Button) findViewById(R.id.button1);
                break;
            case 2:
                b = (Button) findViewById(R.id.button2);
                break;
            case 3:
                b = (Button) findViewById(R.id.button3);
                break;
            case 4:
                b = (Button) findViewById(R.id.button4);
                break;
            case 5:
                b = (Button) findViewById(R.id.button5);
                break;
            case 6:
                b = (Button) findViewById(R.id.button6);
                break;
            case 7:
                b = (Button) findViewById(R.id.button7);
                break;
            case 8:
                b = (Button) findViewById(R.id.button8);
                break;
            case 9:
                b = (Button) findViewById(R.id.button9);
                break;
            case 10:
                // Slot 10 is bound to the view id buttonAufstellung, and refreshLabels uses the
                // same mapping for its label.
                b = (Button) findViewById(R.id.buttonAufstellung);
                break;
            case 11:
                b = (Button) findViewById(R.id.button11);
                break;
            case 12:
                b = (Button) findViewById(R.id.button12);
                break;
            case 13:
                b = (Button) findViewById(R.id.button13);
                break;
            case 14:
                b = (Button) findViewById(R.id.button14);
                break;
            case 15:
                b = (Button) findViewById(R.id.button15);
                break;
            case 16:
                b = (Button) findViewById(R.id.button16);
                break;
            case 17:
                b = (Button) findViewById(R.id.button17);
                break;
            case 18:
                b = (Button) findViewById(R.id.button18);
                break;
            case 19:
                b = (Button) findViewById(R.id.button19);
                break;
            case 20:
                b = (Button) findViewById(R.id.button20);
                break;
            case 21:
                b = (Button) findViewById(R.id.button21);
                break;
            case 22:
                b = (Button) findViewById(R.id.button22);
                break;
            case 23:
                b = (Button) findViewById(R.id.button23);
                break;
        }
        // color is a resource id such as R.color.colorText, which ContextCompat.getColor turns
        // into the actual colour value.
        b.setTextColor(ContextCompat.getColor(this, color));
    }

    //methods
    private void swapPlayers(int slot1, int slot2) {
        // Swaps the two array entries in place, so the new order is seen by every reader of the
        // shared game.players; equal slots leave the array unchanged.
        PlayerProfile firstPlayer = game.players[slot1];
        game.players[slot1] = game.players[slot2];
        game.players[slot2] = firstPlayer;
        // Both buttons return to the default text colour and the selection is cleared, so the next
        // tap starts a new pick; buildSlotLabel may colour them again during the refresh that
        // follows.
        setButtonColor(slot1, R.color.colorText);
        setButtonColor(slot2, R.color.colorText);
        selectedSlot = 0;
    }

    // Three-line label: name, position and rating or status
    private String buildSlotLabel(int slot) {
        // Lines are joined with the platform line separator, and the slot's button colour is set
        // here as a side effect, so building a label also repaints its button.
        String returnString;

        // An empty slot still yields three lines, each a single space, the same line count as a
        // filled slot; its colour is left as it was.
        if (game.players[slot].playerName == null) {
            returnString = " " + System.getProperty("line.separator") + " " + System.getProperty("line.separator") + " ";
        } else {
            String name = game.players[slot].playerName;
            // Names are cut to their first nine characters: a twelve-character name keeps
            // characters 0 to 8.
            if (name.length() > 9) {
                returnString = name.substring(0, 9) + System.getProperty("line.separator");
            } else {
                returnString = name + System.getProperty("line.separator");
            }

            // The nationality field is matched against two-letter position codes here; a code not
            // listed adds nothing, leaving the second line empty.
            switch (game.players[slot].nationality) {
                case "TW":
                    returnString += "Torwart";
                    break;
                case "VR":
                    returnString += "Ver-rechts";
                    break;
                case "VI":
                    returnString += "Ver-innen";
                    break;
                case "VL":
                    returnString += "Ver-links";
                    break;
                case "MR":
                    returnString += "Mit-rechts";
                    break;
                case "MZ":
                    returnString += "Mit-zentral";
                    break;
                case "ML":
                    returnString += "Mit-links";
                    break;
                case "SZ":
                    returnString += "Sturm";
                    break;
            }
            returnString += System.getProperty("line.separator");

            // Rating is read once and used both for the comparison and for the printed value. A
            // rating below salary greys the button first; the branches below may then overwrite
            // that with red or yellow, so grey remains only when the player is not injured and
            // morale is at least 50.
            double rating = game.getRating(slot);
            if (rating < game.players[slot].salary) {
                setButtonColor(slot, R.color.colorAufstellungGrau);
            }
            // isInjured wins over morale: the third line shows Sperre with the shirtNumber in
            // brackets, in red, and morale is not checked.
            if (game.isInjured(slot)) {
                returnString += "Sperre (" + game.players[slot].shirtNumber + ")";
                setButtonColor(slot, R.color.colorAufstellungRot);
            } else {
                // Morale below 30 shows Verletzt in red instead of numbers; 30 to 49 shows the
                // numbers in yellow; 50 or more keeps whatever colour was set above.
                if (game.players[slot].morale < 30) {
                    returnString += "Verletzt";
                    setButtonColor(slot, R.color.colorAufstellungRot);
                } else if (game.players[slot].morale < 50) {
                    // Both values are truncated by the int casts: rating 62.7, salary 70.0 and
                    // morale 40 give grey, then yellow, with the text 62/70.
                    returnString += (int) rating + "/" + (int) game.players[slot].salary;
                    setButtonColor(slot, R.color.colorAufstellungGelb);
                } else {
                    returnString += (int) rating + "/" + (int) game.players[slot].salary;
                }
            }
        }
        // The returned text goes to the button through setText in refreshLabels.
        return returnString;
    }

    /**
     * Replaces every label with a fixed description of the slot's role and shows the help text
     * view; no player data is read, so the lineup is unchanged and the labels stay until
     * refreshLabels runs again.
     */
    private void showHelp() {
        helpShown = true;
        textView = (TextView) findViewById(R.id.textViewHilfe);
        textView.setVisibility(View.VISIBLE);
        textView = (TextView) findViewById(R.id.textViewOffensiv);
        // The two average fields show a split word in place of numbers while help is visible.
        String text = "Durch-" + System.getProperty("line.separator") + "schnitt";
        textView.setText(text);
        textView = (TextView) findViewById(R.id.textViewDefensiv);
        text = "Durch-" + System.getProperty("line.separator") + "schnitt";
        textView.setText(text);

        // Button views are addressed as TextView, which Button extends, so setText applies to them
        // directly.
        textView = (TextView) findViewById(R.id.button1);
        // One-word labels get a separator before and after, giving three lines like a player
        // label; two-word labels are split over two lines.
        text = System.getProperty("line.separator") + "Torwart" + System.getProperty("line.separator");
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button2);
        text = "Verteidiger" + System.getProperty("line.separator") + "rechts";
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button3);
        text = "Verteidiger" + System.getProperty("line.separator") + "innen";
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button4);
        text = "Verteidiger" + System.getProperty("line.separator") + "innen";
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button5);
        text = "Verteidiger" + System.getProperty("line.separator") + "links";
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button6);
        text = "Mittelfeld" + System.getProperty("line.separator") + "rechts";
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button7);
        text = "Mittelfeld" + System.getProperty("line.separator") + "zentral";
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button8);
        text = "Mittelfeld" + System.getProperty("line.separator") + "zentral";
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button9);
        text = "Mittelfeld" + System.getProperty("line.separator") + "links";
        textView.setText(text);
        textView = (TextView) findViewById(R.id.buttonAufstellung);
        textView.setText("Stürmer");
        textView = (TextView) findViewById(R.id.button11);
        textView.setText("Stürmer");

        // Every bench slot from 12 to 23 gets the same Ersatzspieler label.
        textView = (TextView) findViewById(R.id.button12);
        text = System.getProperty("line.separator") + "Ersatzspieler" + System.getProperty("line.separator");
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button13);
        text = System.getProperty("line.separator") + "Ersatzspieler" + System.getProperty("line.separator");
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button14);
        text = System.getProperty("line.separator") + "Ersatzspieler" + System.getProperty("line.separator");
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button15);
        text = System.getProperty("line.separator") + "Ersatzspieler" + System.getProperty("line.separator");
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button16);
        text = System.getProperty("line.separator") + "Ersatzspieler" + System.getProperty("line.separator");
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button17);
        text = System.getProperty("line.separator") + "Ersatzspieler" + System.getProperty("line.separator");
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button18);
        text = System.getProperty("line.separator") + "Ersatzspieler" + System.getProperty("line.separator");
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button19);
        text = System.getProperty("line.separator") + "Ersatzspieler" + System.getProperty("line.separator");
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button20);
        text = System.getProperty("line.separator") + "Ersatzspieler" + System.getProperty("line.separator");
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button21);
        text = System.getProperty("line.separator") + "Ersatzspieler" + System.getProperty("line.separator");
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button22);
        text = System.getProperty("line.separator") + "Ersatzspieler" + System.getProperty("line.separator");
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button23);
        text = System.getProperty("line.separator") + "Ersatzspieler" + System.getProperty("line.separator");
        textView.setText(text);
    }

    /**
     * Clears the help state and recomputes the manager's team ratings before teamStrength is read
     * for the two averages below.
     */
    private void refreshLabels() {
        helpShown = false;
        game.updateTeamRatings();
        textView = (TextView) findViewById(R.id.textViewHilfe);
        textView.setVisibility(View.INVISIBLE);

        // Clears a pending selection's accent colour before the labels are rebuilt; because the
        // help toggle also ends up here, switching help off cancels a half-finished swap.
        if (selectedSlot != 0) setButtonColor(selectedSlot, R.color.colorText);
        selectedSlot = 0;
        textView = (TextView) findViewById(R.id.textViewOffensiv);
        String text = "Offensiv:" + System.getProperty("line.separator") + "Ø ";
        // Column 1 of the user's row is shown as the offensive average and column 2 as the
        // defensive one, each rounded by Math.round, so 63.5 becomes 64.
        text += String.valueOf(Math.round(game.teamStrength[game.userTeamIndex][1]));
        textView.setText(text);
        textView = (TextView) findViewById(R.id.textViewDefensiv);
        text = "Defensiv:" + System.getProperty("line.separator") + "Ø ";
        text += String.valueOf(Math.round(game.teamStrength[game.userTeamIndex][2]));
        textView.setText(text);

        // Slots 1 to 23 are rebuilt in order, and each buildSlotLabel call may also recolour that
        // slot's button.
        textView = (TextView) findViewById(R.id.button1);
        text = buildSlotLabel(1);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button2);
        text = buildSlotLabel(2);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button3);
        text = buildSlotLabel(3);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button4);
        text = buildSlotLabel(4);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button5);
        text = buildSlotLabel(5);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button6);
        text = buildSlotLabel(6);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button6);
        text = buildSlotLabel(6);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button7);
        text = buildSlotLabel(7);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button8);
        text = buildSlotLabel(8);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button9);
        text = buildSlotLabel(9);
        textView.setText(text);
        // Slot 10's label goes to buttonAufstellung, matching the mapping in setButtonColor.
        textView = (TextView) findViewById(R.id.buttonAufstellung);
        text = buildSlotLabel(10);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button11);
        text = buildSlotLabel(11);
        textView.setText(text);

        // Bench slots 12 to 23 are labelled the same way as the starters.
        textView = (TextView) findViewById(R.id.button12);
        text = buildSlotLabel(12);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button13);
        text = buildSlotLabel(13);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button14);
        text = buildSlotLabel(14);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button15);
        text = buildSlotLabel(15);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button16);
        text = buildSlotLabel(16);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button17);
        text = buildSlotLabel(17);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button18);
        text = buildSlotLabel(18);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button19);
        text = buildSlotLabel(19);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button20);
        text = buildSlotLabel(20);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button21);
        text = buildSlotLabel(21);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button22);
        text = buildSlotLabel(22);
        textView.setText(text);
        textView = (TextView) findViewById(R.id.button23);
        text = buildSlotLabel(23);
        textView.setText(text);
    }

    //clicks
    public void buttonTausch1OnClick(View view) {
        // Each slot handler passes its own fixed number, from 1 to 23, to selectSlot.
        selectSlot(1);
    }

    public void buttonTausch2OnClick(View view) {
        selectSlot(2);
    }

    public void buttonTausch3OnClick(View view) {
        selectSlot(3);
    }

    public void buttonTausch4OnClick(View view) {
        selectSlot(4);
    }

    public void buttonTausch5OnClick(View view) {
        selectSlot(5);
    }

    public void buttonTausch6OnClick(View view) {
        selectSlot(6);
    }

    public void buttonTausch7OnClick(View view) {
        selectSlot(7);
    }

    public void buttonTausch8OnClick(View view) {
        selectSlot(8);
    }

    public void buttonTausch9OnClick(View view) {
        selectSlot(9);
    }

    public void buttonTausch10OnClick(View view) {
        selectSlot(10);
    }

    public void buttonTausch11OnClick(View view) {
        selectSlot(11);
    }

    public void buttonTausch12OnClick(View view) {
        selectSlot(12);
    }

    public void buttonTausch13OnClick(View view) {
        selectSlot(13);
    }

    public void buttonTausch14OnClick(View view) {
        selectSlot(14);
    }

    public void buttonTausch15OnClick(View view) {
        selectSlot(15);
    }

    public void buttonTausch16OnClick(View view) {
        selectSlot(16);
    }

    public void buttonTausch17OnClick(View view) {
        selectSlot(17);
    }

    public void buttonTausch18OnClick(View view) {
        selectSlot(18);
    }

    public void buttonTausch19OnClick(View view) {
        selectSlot(19);
    }

    public void buttonTausch20OnClick(View view) {
        selectSlot(20);
    }

    public void buttonTausch21OnClick(View view) {
        selectSlot(21);
    }

    public void buttonTausch22OnClick(View view) {
        selectSlot(22);
    }

    public void buttonTausch23OnClick(View view) {
        selectSlot(23);
    }

    /**
     * Closes the screen; swaps already made stay in game.players because they were applied in
     * place.
     */
    public void buttonAFertigOnClick(View view) {
        finish();
    }

    // First tap marks a filled slot, the second tap swaps it with the tapped slot
    public void selectSlot(int slot) {
        // With no selection, only a slot holding a player name can be picked; tapping an empty
        // slot does nothing.
        if (selectedSlot == 0) {
            if (game.players[slot].playerName != null) {
                selectedSlot = slot;
                setButtonColor(slot, R.color.colorTextAccent);
            }
        } else {
            // The second tap swaps with whatever slot was tapped, empty or not, so a player can be
            // moved into a free slot; tapping the selected slot again swaps it with itself, which
            // only clears the selection.
            swapPlayers(slot, selectedSlot);
            refreshLabels();
        }
    }

    //Activity
    @Override
    public void onBackPressed() {
        // Back closes the screen in the same way as buttonAFertigOnClick.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aufstellung);

        // game was copied from MainActivity.seasonManager when this object was built; if it is
        // null the screen closes at once rather than drawing labels that read from it.
        if (game == null) {
            finish();
        } else {
            setTitle(" Aufstellung");
            // Action bar setup is skipped when there is no support action bar.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setIcon(R.mipmap.menu_aufstellung);
            }
            // The first draw happens here, so labels and averages are current when the screen
            // opens.
            refreshLabels();
        }
    }

    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_aufstellung, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The help item toggles: showHelp while player labels are shown, refreshLabels while help
        // is shown.
        switch (id) {
            case R.id.action_hilfe:
                if (!helpShown) {
                    showHelp();
                } else {
                    refreshLabels();
                }
                break;
        }

        // Every item, the help item included, is also passed to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
