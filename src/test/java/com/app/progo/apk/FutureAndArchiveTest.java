/*
 * Covers the dates screen in its two modes, future goals and archive, and the per-date goal list
 * that opens from it. Goals are stored under keys joined from day, Calendar's zero-based month and
 * year, while list rows show the month plus one, so the key 1-0-2020 appears as 1-1-2020.
 * addFutureGoal walks the add screen through its category spinner, name field and save button. The
 * tests then read goals back by id and check rows through LauncherTest's helpers.
 */
package com.app.progo.apk;

import static com.app.progo.apk.LauncherTest.badgeColour;
import static com.app.progo.apk.LauncherTest.chooseFromMore;
import static com.app.progo.apk.LauncherTest.row;
import static com.app.progo.apk.LauncherTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.progo.apk.JavaObjects.Goal;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class FutureAndArchiveTest extends AppTestSupport {
    /**
     * Builds a stored day key: a Calendar on day 5 with month index 2 in year y gives 5-2-y.
     */
    private static String dayKey(Calendar day) {
        return day.get(Calendar.DAY_OF_MONTH) + "-" + day.get(Calendar.MONTH) + "-" + day.get(Calendar.YEAR);
    }

    /**
     * Opens the add screen from the dates screen's button, picks a category by spinner position,
     * types the name and saves; the activity is returned so callers can check whether saving
     * closed it.
     */
    private static AddFutureGoalActivity addFutureGoal(DatesActivity dates, int categoryPosition, String name) throws Exception {
        dates.fab.performClick();
        AddFutureGoalActivity add = open(dates, AddFutureGoalActivity.class);
        ((Spinner) add.findViewById(R.id.spinner)).setSelection(categoryPosition);
        ((EditText) add.findViewById(R.id.edit_text_goal_name)).setText(name);
        add.findViewById(R.id.fab).performClick();
        settle();
        return add;
    }

    // Job 10
    @Test
    public void futureGoalsAreAddedForTomorrowListedByDateAndEdited() throws Exception {
        // Future goals are dated for tomorrow, so the expected key is built from the current day
        // plus one.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        DatesActivity dates = openFromMenu(LauncherTest.start(), 0, DatesActivity.class);
        assertEquals("Future goals", dates.getTitle().toString());

        // A name made of a single space is refused with a toast and the screen stays open, while a
        // real name closes it.
        AddFutureGoalActivity refused = addFutureGoal(dates, 0, " ");
        assertEquals("Goal name cannot be empty.", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        assertTrue(addFutureGoal(dates, 1, "Run").isFinishing());
        addFutureGoal(dates, 0, "Swim");

        // Spinner position 1 gives custom category 2 and position 0 gives category 1; new goals
        // get goal category 1 and no linked goal.
        Goal run = goal(1);
        assertEquals(dayKey(tomorrow), run.getDate());
        assertEquals(1, run.getGoalCategory());
        assertEquals(2, run.getCustomCategoryId());
        assertNull(run.getLinkedGoalId());
        assertEquals(1, goal(2).getCustomCategoryId());

        // Both goals share tomorrow's date, so the list has one row, labelled with the month plus
        // one.
        assertEquals(1, dates.recyclerView.getAdapter().getItemCount());
        assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.YEAR),
                text(row(dates, 0), R.id.date_item_text_view));
        row(dates, 0).performClick();
        DateGoalsActivity goals = open(dates, DateGoalsActivity.class);
        assertEquals(2, goals.recyclerView.getAdapter().getItemCount());
        assertEquals(Color.parseColor("#a01010"), badgeColour(row(goals, 0)));

        // Option 0 of the more menu is Edit; it reopens the add screen with an edit title, and
        // saving keeps the goal's date.
        chooseFromMore(goals, 0, 0);
        AddFutureGoalActivity edit = open(goals, AddFutureGoalActivity.class);
        assertEquals("Edit daily goal", edit.getTitle().toString());
        ((EditText) edit.findViewById(R.id.edit_text_goal_name)).setText("Run far");
        edit.findViewById(R.id.fab).performClick();
        settle();
        assertEquals("Run far", goal(1).getGoalName());
        assertEquals(dayKey(tomorrow), goal(1).getDate());

        // Later dates are listed too, though their keys may sort before today's as text.
        insert(new Goal("Ski", 1, 1, null, 1, null), "1-0-" + (tomorrow.get(Calendar.YEAR) + 1));
        settle();
        assertEquals(2, dates.recyclerView.getAdapter().getItemCount());
    }

    // Job 11
    @Test
    public void archiveListsPastDatesAndOpensTheirGoalsReadOnly() throws Exception {
        openDatabase();
        // Seeds a done goal on day key 1-0-2020, an undone one on 2-0-2020, a month goal keyed
        // 0-2020 and a goal in 2999; the default archive view lists only the two past day keys.
        Goal done = new Goal("Old run", 1, 2, null, 2, null);
        done.setDone(true);
        insert(done, "1-0-2020");
        insert(new Goal("Old swim", 1, 1, null, 1, null), "2-0-2020");
        insert(new Goal("Old month", 3, 1, null, 1, null), "0-2020");
        insert(new Goal("Planned", 1, 1, null, 1, null), "1-0-2999");
        DatesActivity dates = openFromMenu(LauncherTest.start(), 1, DatesActivity.class);
        assertEquals("Archive", dates.getTitle().toString());

        // Past dates are listed in date order, each shown with its month plus one.
        assertEquals(2, dates.recyclerView.getAdapter().getItemCount());
        assertEquals("1-1-2020", text(row(dates, 0), R.id.date_item_text_view));
        assertEquals("2-1-2020", text(row(dates, 1), R.id.date_item_text_view));
        row(dates, 0).performClick();
        DateGoalsActivity goals = open(dates, DateGoalsActivity.class);
        assertEquals("Archive", goals.getTitle().toString());

        // The date's goals open read-only: the done checkbox is disabled and the more button is
        // hidden.
        assertEquals(1, goals.recyclerView.getAdapter().getItemCount());
        assertEquals("Old run", text(row(goals, 0), R.id.goal_text_view));
        assertEquals(Color.parseColor("#a01010"), badgeColour(row(goals, 0)));
        assertFalse(row(goals, 0).findViewById(R.id.goal_fab_checkbox_on).isEnabled());
        assertFalse(row(goals, 0).findViewById(R.id.more_button).isShown());

        // A row rebound from a done goal to one not done shows the empty checkbox instead.
        insert(new Goal("Old walk", 1, 9, null, 1, null), "1-0-2020");
        settle();
        assertEquals(View.VISIBLE, row(goals, 0).findViewById(R.id.goal_fab_checkbox_off).getVisibility());
        assertEquals(View.VISIBLE, row(goals, 1).findViewById(R.id.goal_fab_checkbox_on).getVisibility());

        ((Spinner) dates.findViewById(R.id.spinner)).setSelection(2);
        settle();
        assertEquals("1-2020", text(row(dates, 0), R.id.date_item_text_view));
    }
}
