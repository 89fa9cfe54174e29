/*
 * Shows the goals stored under one period code and date key, both passed in as extras. In archive
 * mode, an ArchivedGoalsAdapter takes both the categories and the goals from one
 * ArchivedGoalsViewModel built by its factory. Otherwise, a GoalsAdapter takes the categories from
 * CustomCategoriesListViewModel and the goals from FutureGoalsViewModel. All the feeds are
 * LiveData, so the list follows database changes. In the future mode, a goal's menu either reopens
 * AddFutureGoalActivity with the goal, the code and the date, or deletes the goal.
 */
package com.app.progo.apk;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.progo.apk.Adapters.ArchivedGoalsAdapter;
import com.app.progo.apk.Adapters.GoalsAdapter;
import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.ViewModels.ArchivedGoalsViewModel;
import com.app.progo.apk.ViewModels.ArchivedGoalsViewModelFactory;
import com.app.progo.apk.ViewModels.CustomCategoriesListViewModel;
import com.app.progo.apk.ViewModels.FutureGoalsViewModel;
import com.app.progo.apk.ViewModels.FutureGoalsViewModelFactory;

import java.util.List;

/**
 * The goals of one date key: read-only for the archive (EXTRA_ARCHIVE), otherwise future goals
 * that can be edited, deleted and marked done.
 */
public class DateGoalsActivity extends ListScreenActivity implements GoalsAdapter.MoreButtonClickListener {

    /**
     * These are kept from the intent so that Edit can hand them back to AddFutureGoalActivity.
     */
    private int categoryCode;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing code falls back to 1, and a missing date stays null.
        categoryCode = getIntent().getIntExtra(AddFutureGoalActivity.EXTRA_CATEGORY_CODE, 1);
        date = getIntent().getStringExtra(AddFutureGoalActivity.EXTRA_DATE);
        boolean isArchive = getIntent().getBooleanExtra(DatesActivity.EXTRA_ARCHIVE, false);
        setTitle(isArchive ? R.string.archive : R.string.future_goals);
        // Goals cannot be added from this screen in either mode.
        fab.setVisibility(View.GONE);

        if (isArchive) {
            final ArchivedGoalsAdapter adapter = new ArchivedGoalsAdapter();
            recyclerView.setAdapter(adapter);
            // The factory carries the database, the code and the key into the ViewModel.
            // ViewModelProviders uses the factory only when no ArchivedGoalsViewModel exists yet
            // for this activity.
            ArchivedGoalsViewModel viewModel = ViewModelProviders.of(this,
                    new ArchivedGoalsViewModelFactory(database, categoryCode, date)).get(ArchivedGoalsViewModel.class);
            // The categories come first, so that the first bound rows have their colours.
            viewModel.getCustomCategories().observe(this, new Observer<List<CustomCategory>>() {
                @Override
                public void onChanged(@Nullable List<CustomCategory> customCategories) {
                    adapter.setCustomCategories(customCategories);
                }
            });
            viewModel.getGoals().observe(this, new Observer<List<Goal>>() {
                @Override
                public void onChanged(@Nullable List<Goal> goals) {
                    adapter.setGoals(goals);
                }
            });
        } else {
            final GoalsAdapter adapter = new GoalsAdapter(this, this, this);
            recyclerView.setAdapter(adapter);
            ViewModelProviders.of(this).get(CustomCategoriesListViewModel.class).getCustomCategories().observe(this, new Observer<List<CustomCategory>>() {
                @Override
                public void onChanged(@Nullable List<CustomCategory> customCategories) {
                    adapter.setCustomCategories(customCategories);
                }
            });
            // The same pattern as the archive branch: the factory passes the code and the date key
            // to FutureGoalsViewModel.
            ViewModelProviders.of(this, new FutureGoalsViewModelFactory(database, categoryCode, date))
                    .get(FutureGoalsViewModel.class).getGoals().observe(this, new Observer<List<Goal>>() {
                @Override
                public void onChanged(@Nullable List<Goal> goals) {
                    adapter.setGoals(goals);
                }
            });
        }
    }

    @Override
    public void onMoreClick(final int goalId) {
        // Index 0 is Edit and index 1 is Delete, matching the checks in onClick.
        showOptions(new int[]{R.string.edit, R.string.delete}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == 0) {
                    // The goal id, the code and the date are sent back so the edit screen opens on
                    // the same goal and period.
                    startActivity(new Intent(DateGoalsActivity.this, AddFutureGoalActivity.class)
                            .putExtra(AddFutureGoalActivity.EXTRA_GOAL_ID, goalId)
                            .putExtra(AddFutureGoalActivity.EXTRA_CATEGORY_CODE, categoryCode)
                            .putExtra(AddFutureGoalActivity.EXTRA_DATE, date));
                } else {
                    deleteGoal(goalId);
                }
            }
        });
    }
}
