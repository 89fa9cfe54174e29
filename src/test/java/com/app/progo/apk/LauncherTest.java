/*
 * Exercises the launcher's main screen and provides static helpers that the other screen tests
 * import: start builds and settles the launcher, row finds a list row by adapter position, text
 * reads a TextView, chooseFromMore picks from a row's more menu, and badgeColour reads a priority
 * badge's fill. Goals are inserted under keys from ListScreenActivity.periodKey, and the default
 * list shows only those with today's key, periodKey(1). Rows exist only once laid out, so each
 * change is followed by a settle before views are read.
 */
package com.app.progo.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.JavaObjects.Quote;
import com.app.progo.apk.JavaObjects.QuotesPopulator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LauncherTest extends AppTestSupport {
    private static final String TODAY = ListScreenActivity.periodKey(1);

    /**
     * setup() takes the activity through create, start and resume; settle then lets queued loads
     * finish before any caller reads the views.
     */
    static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this throws
     * unless the row is on screen after settling.
     */
    static View row(ListScreenActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The more menu lists Edit at 0, Delete at 1 and the reminder at 2, as the tests below use
     * them.
     */
    static void chooseFromMore(ListScreenActivity activity, int position, int option) throws Exception {
        row(activity, position).findViewById(R.id.more_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    // Job 1; the README's start command, so it prints what the screen shows.
    @Test
    public void startsOnANewInstallWithTheQuoteAndTodaysGoals() throws Exception {
        MainActivity main = start();
        insert(new Goal("Stretch", 1, 5, "Ten minutes", 1, null), TODAY);
        // A goal under periodKey(2) must stay out of the Today list, which therefore holds one
        // row.
        insert(new Goal("Plan the week", 2, 5, null, 1, null), ListScreenActivity.periodKey(2));
        settle();

        // On a new install the header shows the first seeded quote and its author.
        Quote first = QuotesPopulator.populateQuotes()[0];
        assertEquals(first.getValue(), text(main.getWindow().getDecorView(), R.id.header_text_view));
        assertEquals(first.getAuthorName(), text(main.getWindow().getDecorView(), R.id.sub_text_view));
        Spinner period = main.findViewById(R.id.spinner);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals("Today", period.getSelectedItem());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Stretch", text(row(main, 0), R.id.goal_text_view));

        // Prints the quote, the period and each goal as [priority] name - description.
        System.out.println("Quote: " + main.headerTextView.getText() + " (" + main.subTextView.getText() + ")");
        System.out.println("Period: " + period.getSelectedItem());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(main, i);
            System.out.println("Goal: [" + text(row, R.id.goal_priority_text_view) + "] " + text(row, R.id.goal_text_view)
                    + " - " + text(row, R.id.goal_description_text_view));
        }
    }

    // Job 4
    @Test
    public void rowsShowTheCategoryColourWithReadableTextAndTheLinkedGoal() throws Exception {
        openDatabase();
        // Fitter becomes goal 1, and Call home links to it through its last argument, so only that
        // row shows the linked goal section, with Fitter in it.
        insert(new Goal("Fitter", 2, 1, null, 3, null), ListScreenActivity.periodKey(2));
        insert(new Goal("Call home", 1, 9, null, 2, 1), TODAY);
        insert(new Goal("Study", 1, 3, null, 4, null), TODAY);
        MainActivity main = start();

        View callHome = row(main, 0);
        View study = row(main, 1);
        assertEquals("Call home", text(callHome, R.id.goal_text_view));
        // Badge text is white on the dark #a01010 and black on the light #ebf221.
        assertEquals(Color.parseColor("#a01010"), badgeColour(callHome));
        assertEquals(Color.WHITE, ((TextView) callHome.findViewById(R.id.goal_priority_text_view)).getCurrentTextColor());
        assertEquals(Color.parseColor("#ebf221"), badgeColour(study));
        assertEquals(Color.BLACK, ((TextView) study.findViewById(R.id.goal_priority_text_view)).getCurrentTextColor());
        assertEquals("Fitter", text(callHome, R.id.linked_goal_text_view));
        assertEquals(View.VISIBLE, callHome.findViewById(R.id.linked_goal_linear_layout).getVisibility());
        assertEquals(View.GONE, study.findViewById(R.id.linked_goal_linear_layout).getVisibility());
    }

    static int badgeColour(View row) {
        return ((GradientDrawable) row.findViewById(R.id.goal_priority_text_view).getBackground()).getColor().getDefaultColor();
    }

    // Job 5
    @Test
    public void floatingButtonAddsAGoalToTheChosenPeriod() throws Exception {
        MainActivity main = start();
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(2);
        settle();
        main.fab.performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AddGoalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(started.hasExtra(AddGoalActivity.EXTRA_ITEM_ID));
    }

    // Job 6
    @Test
    public void editStartsAddGoalForThatGoal() throws Exception {
        openDatabase();
        insert(new Goal("Stretch", 1, 5, null, 1, null), TODAY);
        MainActivity main = start();
        // Edit passes goal id 1 and the Today period as the string "1".
        chooseFromMore(main, 0, 0);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AddGoalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(AddGoalActivity.EXTRA_ITEM_ID, 0));
        assertEquals("1", started.getStringExtra(Intent.EXTRA_TEXT));
    }

    // Job 7
    @Test
    public void rowButtonsMarkTheGoalDoneAndNotDone() throws Exception {
        openDatabase();
        insert(new Goal("Stretch", 1, 5, null, 1, null), TODAY);
        MainActivity main = start();

        // Each checkbox button flips the goal's done flag, and after settling the row shows the
        // other button.
        row(main, 0).findViewById(R.id.goal_fab_checkbox_off).performClick();
        settle();
        assertTrue(goal(1).isDone());
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.goal_fab_checkbox_on).getVisibility());

        row(main, 0).findViewById(R.id.goal_fab_checkbox_on).performClick();
        settle();
        assertFalse(goal(1).isDone());

        // A tap on a row that is being rebound, before the next layout, is ignored.
        View row = row(main, 0);
        main.recyclerView.getAdapter().notifyDataSetChanged();
        row.findViewById(R.id.goal_fab_checkbox_off).performClick();
        settle();
        assertFalse(goal(1).isDone());
    }

    // Job 8
    @Test
    public void deleteRemovesTheGoal() throws Exception {
        openDatabase();
        insert(new Goal("Stretch", 1, 5, null, 1, null), TODAY);
        MainActivity main = start();
        // Delete removes the goal from the database and empties the list.
        chooseFromMore(main, 0, 1);
        settle();

        assertNull(goal(1));
        assertEquals(0, main.recyclerView.getAdapter().getItemCount());
    }

    // Job 9
    @Test
    public void reminderDialogClosesWithSaveOrCancel() throws Exception {
        openDatabase();
        insert(new Goal("Stretch", 1, 5, null, 1, null), TODAY);
        MainActivity main = start();
        // Runs the reminder flow twice, closing once with Save (positive) and once with Cancel
        // (negative); option 2 opens the dialog titled Add goal reminder.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            chooseFromMore(main, 0, 2);
            settle();
            AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Add goal reminder", shadowOf(reminder).getTitle().toString());
            assertTrue(reminder.isShowing());
            reminder.getButton(button).performClick();
            settle();
            assertFalse(reminder.isShowing());
        }
    }
}
