/*
 * Robolectric tests for the transfer market, buy screen, contract list and contract extension,
 * each opened from the menu through helpers of FinanzenKreditStadionTest that start a game and
 * expose its SeasonManager as g. List rows are adapter maps whose "Nummer" entry is the player's
 * slot, so slot and rowOf translate between list order and slots. In these tests a player's skill
 * holds his contract years and stamina holds his wage, and transfer fees are booked both to cash
 * and to trainingCosts. Screens are opened again after g is changed, so their lists are built from
 * the new state.
 */
package com.ixvanex;

import static com.ixvanex.FinanzenKreditStadionTest.g;
import static com.ixvanex.FinanzenKreditStadionTest.money;
import static com.ixvanex.FinanzenKreditStadionTest.open;
import static com.ixvanex.FinanzenKreditStadionTest.start;
import static com.ixvanex.FinanzenKreditStadionTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Transfer market with its buy screen, and contracts with rename and extension, from the menu. */
@RunWith(RobolectricTestRunner.class)
public class TransfermarktVertragTest {

    /** The players slot shown in a list row. */
    static int slot(ListView list, int row) {
        // Reads the row's "Nummer" entry as text and parses it; a row that is not a Map throws
        // ClassCastException, and a non-numeric entry throws NumberFormatException.
        return Integer.parseInt(((Map<?, ?>) list.getAdapter().getItem(row)).get("Nummer").toString());
    }

    static int rowOf(ListView list, int slot) {
        // The slot must be listed, because the loop stops only on a match.
        int row = 0;
        while (slot(list, row) != slot) row++;
        return row;
    }

    /**
     * Depth-first search that checks a group's children before the group itself and returns the
     * first EditText found, or null when there is none.
     */
    static EditText editText(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    /**
     * At cash 50,000,000 the first market row's player costs calcWage(slot, "Markt") as fee. One
     * "+" sets 2 years, and the wage is calcPlayerValue(salary) scaled by 1 + (30 - age) / 100
     * below age 30: the factor is 1.05 at age 25 and 1 at 30 or more.
     */
    @Test
    public void buyingThroughTheBuyScreenAddsThePlayerWithHisContract() {
        start();
        g.cash = 50000000;
        TransfermarktActivity tm = open("Transfermarkt", TransfermarktActivity.class);
        ListView markt = tm.findViewById(R.id.listViewMarkt);
        assertEquals(18, ((ListView) tm.findViewById(R.id.listViewKader)).getCount());
        assertEquals(10, markt.getCount());
        int slot = slot(markt, 0);
        PlayerProfile bought = g.reserves[slot];
        int fee = g.calcWage(slot, "Markt");

        markt.performItemClick(null, 0, 0);
        TransfermarktKaufenActivity buy = Play.next(tm, TransfermarktKaufenActivity.class);
        assertEquals(bought.playerName, text(buy, R.id.textViewName));
        assertEquals(fee, money(text(buy, R.id.textViewAbloese)));
        Play.click(buy, "+");
        int wage = money(text(buy, R.id.textViewGehalt));
        double factor = bought.age < 30 ? 1 + (30 - bought.age) / 100.0 : 1; // 2 years
        assertEquals((int) (factor * g.calcPlayerValue(bought.salary)), wage);
        Play.click(buy, "Kaufen");
        Play.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Spieler wurde verpflichtet", ShadowToast.getTextOfLatestToast());
        // After confirming, the same object sits in slot 19, the first past the 18-man squad, with
        // 2 years and the shown wage. Its reserves slot is cleared, and the fee leaves cash and
        // appears as a negative trainingCosts.
        assertSame(bought, g.players[19]);
        assertEquals(2, bought.skill);
        assertEquals(wage, bought.stamina);
        assertNull(g.reserves[slot]);
        assertEquals(50000000 - fee, g.cash);
        assertEquals(-fee, g.trainingCosts);
    }

    @Test
    public void sellingBooksTheFee() {
        start();
        TransfermarktActivity tm = open("Transfermarkt", TransfermarktActivity.class);
        ListView kader = tm.findViewById(R.id.listViewKader);
        int slot = slot(kader, 0);
        int fee = g.calcWage(slot, "Kader");
        kader.performItemClick(null, 0, 0);
        Play.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Spieler wurde verkauft", ShadowToast.getTextOfLatestToast());
        assertEquals(2000000 + fee, g.cash);
        assertEquals(fee, g.trainingCosts);
        assertNull(g.players[slot].playerName);
        assertEquals(17, kader.getCount());
    }

    @Test
    public void marketRefusesWithoutMoneyOrRoomAndSaleBelowTwelvePlayers() {
        start();
        // With no cash, a market tap only shows a toast and starts no screen.
        g.cash = 0;
        TransfermarktActivity tm = open("Transfermarkt", TransfermarktActivity.class);
        ((ListView) tm.findViewById(R.id.listViewMarkt)).performItemClick(null, 0, 0);
        assertEquals("Nicht genug Geld für diesen Spieler vorhanden.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tm).getNextStartedActivity());

        g.cash = 50000000;
        for (int i = 19; i <= 23; i++) {
            // Copying slots 1 to 5 into 19 to 23 fills all 23 places with the same objects, so the
            // squad counts as full.
            g.players[i] = g.players[i - 18];
        }
        tm = open("Transfermarkt", TransfermarktActivity.class);
        ((ListView) tm.findViewById(R.id.listViewMarkt)).performItemClick(null, 0, 0);
        assertEquals("Der Kader ist schon voll.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tm).getNextStartedActivity());

        for (int i = 12; i <= 23; i++) {
            // Blank profiles in slots 12 to 23 leave 11 players, too few to sell another.
            g.players[i] = new PlayerProfile();
        }
        tm = open("Transfermarkt", TransfermarktActivity.class);
        // Clearing the dialog shadow lets the null check below prove that this tap opened no
        // dialog, not just that none was left over.
        ShadowDialog.reset();
        ((ListView) tm.findViewById(R.id.listViewKader)).performItemClick(null, 0, 0);
        assertEquals("Schon zu wenig Spieler im Kader, um weitere zu verkaufen", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void contractListShowsYearsAndWagesAndLongPressRenames() {
        start();
        // The contract list sorts by years, shortest first. A 1-year contract shows "Vertrag
        // endet!" and a 3-year one "Vertrag: 3 Jahr(e)". The wage field shows stamina once its
        // first eight characters are cut off.
        g.players[1].skill = 1;
        g.players[2].skill = 3;
        ListView list = open("Verträge", VertragActivity.class).findViewById(R.id.listViewKader);
        assertEquals(18, list.getCount());
        assertEquals("shortest contract first", 1, g.players[slot(list, 0)].skill);
        View row = list.getAdapter().getView(rowOf(list, 1), null, list);
        assertEquals("Vertrag endet!", ((TextView) row.findViewById(R.id.textViewLaufzeit)).getText().toString());
        row = list.getAdapter().getView(rowOf(list, 2), null, list);
        assertEquals("Vertrag: 3 Jahr(e)", ((TextView) row.findViewById(R.id.textViewLaufzeit)).getText().toString());
        assertEquals(g.players[2].stamina, money(((TextView) row.findViewById(R.id.textViewGehalt)).getText().toString().substring(8)));

        String old = g.players[2].playerName;
        // The rename dialog opens twice: "X" is refused as too short and leaves the name
        // unchanged, while "Neuer Name" is stored and the row text shows it followed by the slot
        // in brackets.
        for (String name : new String[] {"X", "Neuer Name"}) {
            list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf(list, 2), 0);
            editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(name);
            Play.dialogButton(DialogInterface.BUTTON_POSITIVE);
            if (name.length() == 1) {
                assertEquals("Der Name war zu kurz (mind. 3 Zeichen).", ShadowToast.getTextOfLatestToast());
                assertEquals(old, g.players[2].playerName);
            }
        }
        assertEquals("Neuer Name", g.players[2].playerName);
        assertTrue(list.getAdapter().getItem(rowOf(list, 2)).toString().contains("Neuer Name (2)"));
    }

    @Test
    public void extensionSetsTheNewYearsAndWage() {
        start();
        // Slot 3 gets 1 year at age 25 and slot 4 gets age 40. From age 40 on, the extend button
        // stays disabled even after "+". For slot 3 it is disabled before any "+", and two presses
        // give 3 years and a wage of 1.1 times calcPlayerValue(salary), never below the old wage.
        PlayerProfile p = g.players[3];
        p.skill = 1;
        p.age = 25;
        g.players[4].age = 40;
        VertragActivity vertrag = open("Verträge", VertragActivity.class);
        ListView list = vertrag.findViewById(R.id.listViewKader);
        list.performItemClick(null, rowOf(list, 4), 0);
        VertragVerlaengernActivity ext = Play.next(vertrag, VertragVerlaengernActivity.class);
        Play.click(ext, "+");
        assertFalse("none from 40 on", ext.findViewById(R.id.buttonVerlaengern).isEnabled());

        list.performItemClick(null, rowOf(list, 3), 0);
        ext = Play.next(vertrag, VertragVerlaengernActivity.class);
        assertFalse(ext.findViewById(R.id.buttonVerlaengern).isEnabled());
        int oldWage = p.stamina;
        Play.click(ext, "+");
        Play.click(ext, "+");
        assertEquals("3 Jahr(e)", text(ext, R.id.textViewJahre));
        int wage = money(text(ext, R.id.textViewGehaltNeu));
        assertEquals(Math.max(oldWage, (int) (1.1 * g.calcPlayerValue(p.salary))), wage);
        // Confirming stores the years and wage, and totalValue must then equal the sum of the
        // wages in slots 1 to 18.
        Play.click(ext, "Verlängern");
        Play.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Vertrag wurde verlängert", ShadowToast.getTextOfLatestToast());
        assertEquals(3, p.skill);
        assertEquals(wage, p.stamina);
        int total = 0;
        for (int i = 1; i <= 18; i++) total += g.players[i].stamina;
        assertEquals(total, g.totalValue);
    }
}
