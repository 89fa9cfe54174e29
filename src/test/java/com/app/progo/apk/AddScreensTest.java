/*
 * Robolectric tests of the add and edit screens for goals and categories. Each test starts the
 * activity with the intent a caller would send, types a name and taps the save button, then reads
 * the stored rows back on the app's disk thread. Every step that starts work ends in settle, so
 * background writes and LiveData deliveries have finished before the assertions run. The goal ids
 * asserted as 1, 2 and 3 rely on ids following insertion order from 1.
 */
package com.app.progo.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.JavaObjects.Goal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class AddScreensTest extends AppTestSupport {

    /**
     * Setting the class on the given intent lets callers pass only extras. setup runs the activity
     * through create, start and resume.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        settle();
        return activity;
    }

    /**
     * The name field differs between the category screen and the goal screen. The save tap is
     * followed by settle so that the write is on disk before any rows are read.
     */
    private void submit(Activity activity, String name) throws Exception {
        ((EditText) activity.findViewById(activity instanceof AddCustomCategoryActivity
                ? R.id.category_name_edit_text : R.id.edit_text_goal_name)).setText(name);
        activity.findViewById(R.id.fab).performClick();
        settle();
    }

    // Job 5
    @Test
    public void addGoalStoresNamedGoalsUnderTodaysKeyAndRefusesAnEmptyName() throws Exception {
        AddGoalActivity first = start(AddGoalActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, "1"));
        // A name made only of spaces counts as empty: it brings a toast and the screen stays open.
        submit(first, "  ");
        assertEquals("Goal name cannot be empty.", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());

        // No weekly goals exist yet, so checking the box only shows a toast.
        first.findViewById(R.id.linked_goal_checkbox).performClick();
        assertEquals("No weekly goals to link.", ShadowToast.getTextOfLatestToast());
        // Three plus taps and one minus tap leave a net +2, which is the priority asserted for
        // this goal.
        for (int i = 0; i < 3; i++) {
            first.findViewById(R.id.plus_icon).performClick();
        }
        first.findViewById(R.id.minus_icon).performClick();
        ((Spinner) first.findViewById(R.id.spinner)).setSelection(2);
        settle();
        submit(first, "Read");
        assertTrue(first.isFinishing());

        submit(start(AddGoalActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, "1")), "Walk");

        Calendar today = Calendar.getInstance();
        // Today's daily key, with Calendar's zero-based month, built the same way periodKey(1)
        // builds it.
        String key = today.get(Calendar.DAY_OF_MONTH) + "-" + today.get(Calendar.MONTH) + "-" + today.get(Calendar.YEAR);
        Goal read = goal(1);
        assertEquals("Read", read.getGoalName());
        assertEquals(key, read.getDate());
        assertEquals(1, read.getGoalCategory());
        assertEquals(2, read.getPriority());
        assertEquals(3, read.getCustomCategoryId());
        assertNull(read.getLinkedGoalId());
        Goal walk = goal(2);
        assertEquals(key, walk.getDate());
        assertEquals(1, walk.getCustomCategoryId());
    }

    // Job 5, the link: a checked box stores the chosen goal of the next period, and an edit shows it.
    @Test
    public void checkedLinkBoxStoresTheChosenWeeklyGoal() throws Exception {
        openDatabase();
        // Two weekly goals under this week's key get ids 1 and 2, and they are the daily goal's
        // link choices.
        insert(new Goal("Fitter", 2, 1, null, 1, null), ListScreenActivity.periodKey(2));
        insert(new Goal("Healthier", 2, 1, null, 1, null), ListScreenActivity.periodKey(2));

        AddGoalActivity add = start(AddGoalActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, "1"));
        CheckBox link = add.findViewById(R.id.linked_goal_checkbox);
        assertEquals("Link to weekly goal:", link.getText().toString());
        link.performClick();
        ((Spinner) add.findViewById(R.id.spinner_linked_goals)).setSelection(1);
        settle();
        // Unchecked and checked again, the box links the goal that the spinner still shows.
        link.performClick();
        link.performClick();
        submit(add, "Jog");
        assertEquals(Integer.valueOf(2), goal(3).getLinkedGoalId());

        // The stored link makes the edit screen open with the box checked; unchecking it and
        // saving clears the link.
        AddGoalActivity edit = start(AddGoalActivity.class,
                new Intent().putExtra(AddGoalActivity.EXTRA_ITEM_ID, 3).putExtra(Intent.EXTRA_TEXT, "1"));
        assertTrue(((CheckBox) edit.findViewById(R.id.linked_goal_checkbox)).isChecked());
        link = edit.findViewById(R.id.linked_goal_checkbox);
        link.performClick();
        submit(edit, "Jog");
        assertNull(goal(3).getLinkedGoalId());
    }

    // Job 6
    @Test
    public void editFillsTheFormAndSavesTheChangesToTheSameGoal() throws Exception {
        openDatabase();
        // A weekly goal dated "3, 2020", not this week, shows that an edit keeps the stored date.
        insert(new Goal("Read", 2, 40, "Two books", 4, null), "3, 2020");

        AddGoalActivity edit = start(AddGoalActivity.class,
                new Intent().putExtra(AddGoalActivity.EXTRA_ITEM_ID, 1).putExtra(Intent.EXTRA_TEXT, "2"));
        assertEquals("Update weekly goal", edit.getTitle().toString());
        assertEquals("Two books", ((EditText) edit.findViewById(R.id.edit_text_goal_description)).getText().toString());
        assertEquals(40, ((SeekBar) edit.findViewById(R.id.goal_priority_seek_bar)).getProgress());
        // Category id 4 shows at spinner position 3, the same offset of one as when adding.
        assertEquals(3, ((Spinner) edit.findViewById(R.id.spinner)).getSelectedItemPosition());
        submit(edit, "Read more");

        Goal read = goal(1);
        assertEquals("Read more", read.getGoalName());
        assertEquals("3, 2020", read.getDate());
        assertEquals(4, read.getCustomCategoryId());
        assertEquals(40, read.getPriority());
    }

    // Job 12, its add and edit half
    @Test
    public void categoryIsAddedWithTheSeekBarsColourAndEditedInPlace() throws Exception {
        // The database opened first holds five seeded categories, so the new one is the sixth, at
        // index 5.
        openDatabase();
        AddCustomCategoryActivity add = start(AddCustomCategoryActivity.class, new Intent());
        submit(add, " ");
        assertEquals("Category name cannot be empty.", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ((SeekBar) add.findViewById(R.id.seekR)).setProgress(255);
        ((SeekBar) add.findViewById(R.id.seekG)).setProgress(0);
        ((SeekBar) add.findViewById(R.id.seekB)).setProgress(16);
        submit(add, "Music");
        assertTrue(add.isFinishing());

        CustomCategory[] categories = onDisk(() -> database().customCategoriesDAO().getCustomCategoriesArray());
        assertEquals(6, categories.length);
        assertEquals("Music", categories[5].getCustomCategoryName());
        // R 255, G 0 and B 16 give ff, 00 and 10 in hex, behind a full ff alpha.
        assertEquals("#ffff0010", categories[5].getCustomCategoryColor());

        AddCustomCategoryActivity edit = start(AddCustomCategoryActivity.class,
                new Intent().putExtra(AddCustomCategoryActivity.EXTRA_ITEM_ID, categories[5].getId()));
        assertEquals("Edit category", edit.getTitle().toString());
        assertEquals(255, ((SeekBar) edit.findViewById(R.id.seekR)).getProgress());
        submit(edit, "Songs");

        categories = onDisk(() -> database().customCategoriesDAO().getCustomCategoriesArray());
        // There are still six rows, because the edit updated the category rather than adding one.
        assertEquals(6, categories.length);
        assertEquals("Songs", categories[5].getCustomCategoryName());
        assertEquals("#ffff0010", categories[5].getCustomCategoryColor());
    }
}
