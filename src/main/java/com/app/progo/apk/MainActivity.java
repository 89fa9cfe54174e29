/*
 * The launcher feeds three streams into its views: the daily quote into the header lines, the
 * custom categories into the goals adapter, and, for the period chosen in the spinner, that
 * period's goals together with the goals of the next larger period. Each spinner choice arrives
 * through onPeriodSelected. It removes the observers of the previous period's lists before
 * observing new ones, and it records the code that the add button and the edit option pass on. Row
 * and menu choices only start other screens, show a dialog or queue a delete.
 */
package com.app.progo.apk;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.app.progo.apk.Adapters.GoalsAdapter;
import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.JavaObjects.Quote;
import com.app.progo.apk.ViewModels.DailyQuoteViewModel;
import com.app.progo.apk.ViewModels.GoalsViewModel;
import com.app.progo.apk.ViewModels.LinkedGoalsListViewModel;
import com.app.progo.apk.ViewModels.LinkedGoalsListViewModelFactory;

import java.util.List;

/**
 * The launcher: the daily quote, and the goals of the chosen current period with their rows'
 * actions. The options menu opens the other screens.
 */
public class MainActivity extends ListScreenActivity implements GoalsAdapter.MoreButtonClickListener {

    /**
     * The index of each title is also its menu item id and its order, so onOptionsItemSelected
     * maps 0 to future goals through 4 to statistics.
     */
    private static final int[] MENU_TITLES = {R.string.future_goals, R.string.archive,
            R.string.categories, R.string.themes, R.string.statistics};

    private GoalsAdapter adapter;
    private GoalsViewModel goalsViewModel;
    /**
     * Kept with linkedGoals so that the next period choice can remove their observers; the two are
     * always replaced together.
     */
    private LiveData<List<Goal>> goals;
    private LiveData<List<Goal>> linkedGoals;
    /**
     * The period code of the spinner, counted from 1. It stays 0 until the first selection reaches
     * onPeriodSelected.
     */
    private int currentCategoryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new GoalsAdapter(this, this, this);
        recyclerView.setAdapter(adapter);

        headerTextView.setVisibility(View.VISIBLE);
        subTextView.setVisibility(View.VISIBLE);
        ViewModelProviders.of(this).get(DailyQuoteViewModel.class).getDailyQuote().observe(this, new Observer<Quote>() {
            @Override
            public void onChanged(@Nullable Quote quote) {
                // Null until the quote with the stored id is in the table.
                if (quote != null) {
                    headerTextView.setText(quote.getValue());
                    subTextView.setText(quote.getAuthorName());
                }
            }
        });

        goalsViewModel = ViewModelProviders.of(this).get(GoalsViewModel.class);
        goalsViewModel.getCustomCategories().observe(this, new Observer<List<CustomCategory>>() {
            @Override
            public void onChanged(@Nullable List<CustomCategory> customCategories) {
                adapter.setCustomCategories(customCategories);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code goes as text, such as "1" for daily, and AddGoalActivity stores the new
                // goal in that period.
                startActivity(new Intent(MainActivity.this, AddGoalActivity.class)
                        .putExtra(Intent.EXTRA_TEXT, String.valueOf(currentCategoryCode)));
            }
        });

        setPeriods(R.array.periods);
    }

    /**
     * Shows the goals of the period, and hands the adapter the goals of the next larger period
     * that they may link to.
     */
    @Override
    protected void onPeriodSelected(int categoryCode) {
        currentCategoryCode = categoryCode;
        // Null only before the first choice. Without the removal, the old period's lists would
        // keep overwriting the adapter.
        if (goals != null) {
            goals.removeObservers(this);
            linkedGoals.removeObservers(this);
        }
        goals = goalsViewModel.getGoals(categoryCode);
        goals.observe(this, new Observer<List<Goal>>() {
            @Override
            public void onChanged(@Nullable List<Goal> goals) {
                adapter.setGoals(goals);
            }
        });

        // The linked list belongs to the next larger period under today's key. For daily, code 1,
        // it asks periodKey(2), the weekly "W, Y" key.
        LinkedGoalsListViewModelFactory factory = new LinkedGoalsListViewModelFactory(database, categoryCode, periodKey(categoryCode + 1));
        // Keying the ViewModel by the code gives each period its own instance in this activity's
        // store. Under the default key the first instance made would come back again, with the
        // first period's arguments.
        linkedGoals = ViewModelProviders.of(this, factory).get(String.valueOf(categoryCode), LinkedGoalsListViewModel.class).getGoals();
        linkedGoals.observe(this, new Observer<List<Goal>>() {
            @Override
            public void onChanged(@Nullable List<Goal> goals) {
                adapter.setLinkedGoals(goals);
            }
        });
    }

    @Override
    public void onMoreClick(final int goalId) {
        showOptions(new int[]{R.string.edit, R.string.delete, R.string.add_reminder}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // which is the index in the options array: 0 is edit, 1 is delete, and anything
                // else is the reminder.
                if (which == 0) {
                    startActivity(new Intent(MainActivity.this, AddGoalActivity.class)
                            .putExtra(AddGoalActivity.EXTRA_ITEM_ID, goalId)
                            .putExtra(Intent.EXTRA_TEXT, String.valueOf(currentCategoryCode)));
                } else if (which == 1) {
                    deleteGoal(goalId);
                } else {
                    // The reminder dialog is given neither the goal id nor the period.
                    new AddReminderDialog().show(getFragmentManager(), "reminder");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU_TITLES.length; i++) {
            menu.add(Menu.NONE, i, i, MENU_TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
            case 1:
                // Both entries open DatesActivity; only item 1, the archive, sets EXTRA_ARCHIVE to
                // true.
                startActivity(new Intent(this, DatesActivity.class).putExtra(DatesActivity.EXTRA_ARCHIVE, item.getItemId() == 1));
                return true;
            case 2:
                startActivity(new Intent(this, CategoriesActivity.class));
                return true;
            case 3:
                startActivity(new Intent(this, ThemesActivity.class));
                return true;
            case 4:
                startActivity(new Intent(this, StatisticsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
