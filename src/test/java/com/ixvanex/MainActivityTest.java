/*
 * Runs the launcher screen under Robolectric in two ways. One starts a new game through the shared
 * Play helper and checks that the menu shows the chosen club. The other clicks the load button and
 * builds the save-game screen from the intent that Robolectric recorded instead of launching it.
 * Both read the game state from MainActivity.seasonManager.
 */
package com.ixvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its launcher: a new game up to the menu, and the save list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void newGameReachesMenuWithChosenClub() {
        // List position 40 is the club the assertions below expect by name, so reordering the club
        // choice list breaks this test.
        MenuActivity menu = Play.newGame(40);
        assertEquals("Eintracht Moosbrunn", MainActivity.seasonManager.userTeamName);
        assertTrue(Play.textOf(menu).contains("Eintracht Moosbrunn"));
    }

    @Test
    public void loadGameShowsSaveList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Play.click(main, "Spiel laden");
        // Robolectric only queues the start, so the next screen is taken from the shadow's queue
        // and built by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LadespielActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LadespielActivity> load = Robolectric.buildActivity(LadespielActivity.class, next).setup();
        assertTrue(load.get().findViewById(R.id.listViewSavegame) instanceof ListView);
    }
}
