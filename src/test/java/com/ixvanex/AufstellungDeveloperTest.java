/*
 * Robolectric tests that drive the line-up and developer screens from the main menu of a fresh
 * game and check both the visible text and the shared SeasonManager those screens edit. Each test
 * starts its own game through Play.newGame, reaches the screen with Play.click and Play.next, then
 * changes fields of MainActivity.seasonManager directly to set up cases such as a suspension or an
 * injury. The line-up tests rely on the two-tap rule: a first tap selects a slot, a second tap
 * swaps or deselects, and selectedSlot 0 means nothing is picked.
 */
package com.ixvanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The line-up screen and the developer screen, both opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class AufstellungDeveloperTest {

    private static AufstellungActivity lineUp() {
        // Every call creates a new game, so tests never share players or a selection.
        MenuActivity menu = Play.newGame(40);
        Play.click(menu, "Aufstellung");
        return Play.next(menu, AufstellungActivity.class);
    }

    private static String text(AufstellungActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void lineUpShowsSquadSwapsOnTwoTapsAndTogglesHelp() {
        AufstellungActivity a = lineUp();
        SeasonManager g = MainActivity.seasonManager;
        g.players[2].shirtNumber = 2; // suspended for two games
        g.players[3].morale = 20;     // injured
        shadowOf(a).clickMenuItem(R.id.action_hilfe);
        assertEquals(View.VISIBLE, a.findViewById(R.id.textViewHilfe).getVisibility());
        assertTrue(text(a, R.id.button1).contains("Torwart") && text(a, R.id.button12).contains("Ersatzspieler"));
        shadowOf(a).clickMenuItem(R.id.action_hilfe); // back to the live labels
        assertEquals(View.INVISIBLE, a.findViewById(R.id.textViewHilfe).getVisibility());

        PlayerProfile p1 = g.players[1], p12 = g.players[12];
        String b1 = text(a, R.id.button1); // name (9 letters at most), position, strength/value
        // The label ends with the rating and the salary, each cut to a whole number by the int
        // cast and joined by a slash.
        assertTrue(b1, b1.contains("\nTorwart\n") && b1.endsWith((int) g.getRating(1) + "/" + (int) p1.salary));
        assertTrue(text(a, R.id.button2).endsWith("Sperre (2)"));
        assertTrue(text(a, R.id.button3).endsWith("Verletzt"));

        a.findViewById(R.id.button1).performClick();
        a.findViewById(R.id.button12).performClick();
        // Two taps exchange the player objects themselves, so identity is checked with assertSame
        // rather than equal values.
        assertSame(p12, g.players[1]);
        assertSame(p1, g.players[12]);
        // The first label line is the name, so after the swap slot 12 must show the name that slot
        // 1 showed before.
        assertTrue(text(a, R.id.button12).startsWith(b1.substring(0, b1.indexOf('\n'))));
    }

    @Test
    public void lineUpIgnoresEmptyFirstTapAndSameSlotTwice() {
        AufstellungActivity a = lineUp();
        SeasonManager g = MainActivity.seasonManager;
        // clone copies only the array, so before keeps the same player references and can be
        // compared element by element after the taps.
        PlayerProfile[] before = g.players.clone();
        assertNull(g.players[19].playerName);
        a.findViewById(R.id.button19).performClick(); // empty: nothing selected
        a.findViewById(R.id.button1).performClick();
        a.findViewById(R.id.button1).performClick(); // same slot: deselected
        // After the second tap on the same slot the selection is back to 0, the same value that
        // shows the empty first tap selected nothing.
        assertEquals(0, a.selectedSlot);
        // None of the taps so far may have moved any player.
        assertArrayEquals(before, g.players);
        a.findViewById(R.id.button1).performClick();
        // An empty slot is a valid target once a player is selected, unlike as a first tap.
        a.findViewById(R.id.button19).performClick(); // into the empty slot
        assertSame(before[1], g.players[19]);
    }

    @Test
    public void developerScreenOnlyWithFlagAndItsButtonsChangeTheGame() {
        MenuActivity menu = Play.newGame(40);
        SeasonManager g = MainActivity.seasonManager;
        Play.click(menu, "Entwickler");
        // With started still false the button opens nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());
        g.started = true; // nothing in the game sets it
        Play.click(menu, "Entwickler");
        DeveloperActivity dev = Play.next(menu, DeveloperActivity.class);

        // The user's row in squadIndex[3] is found through findIndex; column 7 of that row is what
        // the Punkte button raises.
        int cash = g.cash, place = g.findIndex(3, g.userTeamIndex), points = g.squadIndex[3][place][7];
        Play.click(dev, "Geld +1 Mio");
        assertEquals("+1 Mio: " + NumberFormatter.formatThousands(cash + 1000000), ShadowToast.getTextOfLatestToast());
        Play.click(dev, "Punkte +10");
        assertEquals(points + 10, g.squadIndex[3][place][7]);
        g.players[1].salary = 95;
        Play.click(dev, "Spielerstärke +10");
        // 95 + 10 would be 105, but the strength stops at 99.
        assertEquals(99, g.players[1].salary, 0);
        Play.click(dev, "Nächster int. Spieltag");
        assertEquals("Nächster Internationaler Spieltag erreicht: I1", ShadowToast.getTextOfLatestToast());
        // Reaching I1 leaves roundIndex at 6.
        assertEquals(6, g.roundIndex);

        Play.click(dev, "Nachrichten");
        List<String> titles = new ArrayList<>();
        // Drains every started intent; inserting each at index 0 reverses the retrieval order, and
        // the expected list below fixes that reversed order of message titles.
        for (Intent i; (i = shadowOf(dev).getNextStartedActivity()) != null; ) titles.add(0, i.getStringExtra("titel"));
        assertEquals(List.of("Meisterschaft!", "Pokalsieg!", "MeisterCup!!", "EuropaCup!!", "Aufstieg!!!", "Abstieg!", "Double!!", "Triple!!!"), titles);
    }
}
