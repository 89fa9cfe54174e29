/*
 * Drives three menu screens of the launcher under Robolectric: the category list, the theme picker
 * and the statistics page. Each test seeds goals through the shared support helpers where it needs
 * them, opens the launcher with LauncherTest.start and reaches a screen by its menu position. It
 * then reads rows through LauncherTest.row and text. The category test uses moreOptions, which
 * leaves a row's menu dialog open so that a later clickOnItem acts on that same dialog. The theme
 * test needs the chosen theme, stored in shared preferences, to outlive a stop and restart of the
 * launcher.
 */
package com.app.progo.apk;

import static com.app.progo.apk.LauncherTest.row;
import static com.app.progo.apk.LauncherTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.Spinner;

import com.app.progo.apk.Application.MyApplication;
import com.app.progo.apk.JavaObjects.Goal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class CategoriesThemesStatisticsTest extends AppTestSupport {

    /**
     * Clicks the row's more button and copies the labels of the newest alert dialog into strings;
     * the dialog stays open for the caller to pick an item.
     */
    private static String[] moreOptions(CategoriesActivity categories, int position) {
        row(categories, position).findViewById(R.id.category_more_button).performClick();
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        String[] options = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            options[i] = items[i].toString();
        }
        return options;
    }

    // Job 12
    @Test
    public void categoriesAreListedInTheirColoursAndDeletingOneMovesItsGoalsToDefault() throws Exception {
        // The goal is filed under custom category 3, the third row, so deleting the row at
        // position 2 must hand it over to category 1, the Default row.
        openDatabase();
        insert(new Goal("Lift", 1, 1, null, 3, null), ListScreenActivity.periodKey(1));
        CategoriesActivity categories = openFromMenu(LauncherTest.start(), 2, CategoriesActivity.class);

        // Five categories are seeded; each colour check reads the tint of the row's colour button,
        // not a text colour.
        assertEquals(5, categories.recyclerView.getAdapter().getItemCount());
        assertEquals("Default", text(row(categories, 0), R.id.category_text_view));
        assertEquals(Color.parseColor("#06b47d"), row(categories, 0).findViewById(R.id.custom_category_color_fab).getBackgroundTintList().getDefaultColor());
        assertEquals("Relationships", text(row(categories, 1), R.id.category_text_view));
        assertEquals(Color.parseColor("#a01010"), row(categories, 1).findViewById(R.id.custom_category_color_fab).getBackgroundTintList().getDefaultColor());

        // Non-default rows offer Edit and Delete, and item 1 is Delete; after settling, the goal
        // belongs to category 1, four rows remain and Education has moved up into position 2.
        assertEquals("[Edit, Delete]", java.util.Arrays.toString(moreOptions(categories, 2)));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        assertEquals(1, goal(1).getCustomCategoryId());
        assertEquals(4, categories.recyclerView.getAdapter().getItemCount());
        assertEquals("Education", text(row(categories, 2), R.id.category_text_view));

        // The Default row offers only Edit, so it can never be deleted from this menu; choosing
        // Edit starts the category editor with id 1 as its item extra.
        assertEquals("[Edit]", java.util.Arrays.toString(moreOptions(categories, 0)));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, shadowOf(categories).getNextStartedActivity().getIntExtra(AddCustomCategoryActivity.EXTRA_ITEM_ID, 0));
    }

    // Job 13
    @Test
    public void pickedThemeIsStoredAndTheLauncherComesBackInItsColours() throws Exception {
        // The controller takes the launcher through its full startup and is kept so that the same
        // launcher can later be paused, stopped and restarted.
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = launcher.get();
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary5), toolbarColour(main));
        ThemesActivity themes = openFromMenu(main, 3, ThemesActivity.class);
        // The launcher is stopped while the theme screen is in front, as on a device, so its
        // restart below runs as a return to it.
        launcher.pause().stop();

        // Twenty theme rows are listed; row 2 is painted in colorPrimary3, and tapping it must
        // store index 2 under currentTheme in the "theme" preferences.
        assertEquals(20, themes.recyclerView.getAdapter().getItemCount());
        assertEquals(ContextCompat.getColor(themes, R.color.colorPrimary3),
                ((ColorDrawable) row(themes, 2).findViewById(R.id.theme_item_main).getBackground()).getColor());
        row(themes, 2).performClick();
        settle();
        assertEquals(2, MyApplication.getContext().getSharedPreferences("theme", Context.MODE_PRIVATE).getInt("currentTheme", -1));

        launcher.restart().resume();
        settle();
        // A new instance after the restart shows that the launcher was recreated instead of simply
        // resumed, and its toolbar takes the stored theme's colour.
        assertNotSame(main, launcher.get());
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary3), toolbarColour(launcher.get()));
    }

    /**
     * Reads the toolbar background as a plain colour; the cast holds only while that background is
     * a ColorDrawable.
     */
    private static int toolbarColour(MainActivity main) {
        return ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    // Job 14
    @Test
    public void statisticsCountTheGoalsDoneInThePeriodAndOfAllTime() throws Exception {
        openDatabase();
        // Three goals for today, of which i = 0 and i = 1 are done, so the period header reads 2
        // of 3.
        for (int i = 0; i < 3; i++) {
            Goal goal = new Goal("Today " + i, 1, 1, null, 1, null);
            goal.setDone(i < 2);
            insert(goal, ListScreenActivity.periodKey(1));
        }
        // A goal on an earlier day that is not done; it counts only once the spinner moves to
        // position 4, which gives 2 done out of 4.
        insert(new Goal("Earlier", 1, 1, null, 1, null), "1-0-2020");
        StatisticsActivity statistics = openFromMenu(LauncherTest.start(), 4, StatisticsActivity.class);

        assertEquals("2 of 3 goals done", statistics.headerTextView.getText().toString());
        ((Spinner) statistics.findViewById(R.id.spinner)).setSelection(4);
        settle();
        assertEquals("2 of 4 goals done", statistics.headerTextView.getText().toString());
    }
}
