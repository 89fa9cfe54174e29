/*
 * Each choice in the statistics spinner builds a StatisticsViewModel for that code and today's
 * key. The screen observes its list of done flags, one per goal, and shows the count of true flags
 * against the list size in the header.
 */
package com.app.progo.apk;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.progo.apk.ViewModels.StatisticsViewModel;
import com.app.progo.apk.ViewModels.StatisticsViewModelFactory;

import java.util.List;

/**
 * How many goals are done, for this day, week, month or year (codes 1 to 4) or for all goals of a
 * period (codes 5 to 8).
 */
public class StatisticsActivity extends ListScreenActivity {

    /**
     * Kept so that the next choice can remove its observer before a new list is observed.
     */
    private LiveData<List<Boolean>> goalsDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.statistics);
        fab.setVisibility(View.GONE);
        headerTextView.setVisibility(View.VISIBLE);
        setPeriods(R.array.statistics_periods);
    }

    @Override
    protected void onPeriodSelected(int categoryCode) {
        if (goalsDone != null) {
            goalsDone.removeObservers(this);
        }
        // Codes 5 to 8 fall to the default case of periodKey, which gives the year. Keying the
        // ViewModel by code keeps one instance per choice.
        StatisticsViewModelFactory factory = new StatisticsViewModelFactory(database, categoryCode, periodKey(categoryCode));
        goalsDone = ViewModelProviders.of(this, factory).get(String.valueOf(categoryCode), StatisticsViewModel.class).getGoalsDone();
        goalsDone.observe(this, new Observer<List<Boolean>>() {
            @Override
            public void onChanged(@Nullable List<Boolean> goalsDone) {
                // For the flags [true, false, true], done is 2 and the size 3 goes to the format.
                int done = 0;
                for (Boolean isDone : goalsDone) {
                    if (isDone) {
                        done++;
                    }
                }
                headerTextView.setText(getString(R.string.goals_done, done, goalsDone.size()));
            }
        });
    }
}
