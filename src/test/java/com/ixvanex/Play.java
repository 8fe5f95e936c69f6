/*
 * Drives screens by their visible text instead of by view ids. It walks the view tree from an
 * activity's decor view to read or find TextViews, clicks them, presses dialog buttons, and turns
 * the intents Robolectric records into running activities. After every click or button press the
 * main looper is idled, so work the click posted, such as a dialog or a started screen, is in
 * place before the next step. newGame chains these steps from the launcher through the club choice
 * to the menu.
 */
package com.ixvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: drives the screens as a player does. */
final class Play {
    /**
     * Never instantiated; only the static helpers are used.
     */
    private Play() {
    }

    /** All texts shown in an activity's views, joined by new lines. */
    static String textOf(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Buttons extend TextView, so their captions are collected along with plain labels.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /**
     * Depth-first search that returns the first view in tree order whose whole text equals the
     * given text, or null when none does. contentEquals compares the full CharSequence, so "<"
     * does not match "Pokal >". Where two views show the same text, the earlier one in the tree
     * wins.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing this text. */
    static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // A missing view fails with the text in the message rather than with a
        // NullPointerException on the click.
        assertNotNull("no view '" + text + "'", v);
        v.performClick();
        // Runs tasks posted to the main looper, so a dialog or started activity caused by the
        // click exists before the caller looks for it.
        ShadowLooper.idleMainLooper();
    }

    /** Presses a button of the dialog shown last. */
    static void dialogButton(int which) {
        // The latest dialog is cast to the support-library AlertDialog; a dialog of another type
        // throws ClassCastException here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // Checks the target class, so a wrong screen fails here instead of being built as the
        // wrong type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** New game from the launcher: picks the club at this list position and opens the menu. */
    static MenuActivity newGame(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "Neues Spiel");
        VereinswahlActivity choice = next(main, VereinswahlActivity.class);
        ListView list = choice.findViewById(R.id.listView);
        // The item click passes no view, and the position doubles as the item id; it opens the
        // confirmation dialog that the next line answers.
        list.performItemClick(null, position, position);
        // Only after this confirmation does the choice screen start the menu that next() picks up.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        return next(choice, MenuActivity.class);
    }
}
