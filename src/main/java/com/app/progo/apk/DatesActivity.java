/*
 * Lists the date keys of one period code that hold either archived or future goals, depending on
 * EXTRA_ARCHIVE. setPeriods is given R.array.periods, and each code passed to onPeriodSelected
 * swaps in a new adapter and a new LiveData for that code. Tapping a date opens DateGoalsActivity
 * with the mode, the code and the key. In the future mode, the floating button opens
 * AddFutureGoalActivity for the current code.
 */
package com.app.progo.apk;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.progo.apk.Adapters.DatesAdapter;
import com.app.progo.apk.ViewModels.ArchiveViewModel;
import com.app.progo.apk.ViewModels.FutureDatesViewModel;

import java.util.List;

/**
 * The date keys of a period that hold future goals or, with EXTRA_ARCHIVE, archived goals. A date
 * opens its goals; the floating button adds a future goal.
 */
public class DatesActivity extends ListScreenActivity implements DatesAdapter.ListItemClickListener {
    /**
     * The same key is read here and by DateGoalsActivity, so both screens share the mode.
     */
    public static final String EXTRA_ARCHIVE = "archive";

    private boolean isArchive;
    /**
     * This is the code last passed to onPeriodSelected. The floating button and the item click
     * both read it.
     */
    private int currentCategoryCode;
    private LiveData<List<String>> dates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isArchive = getIntent().getBooleanExtra(EXTRA_ARCHIVE, false);
        setTitle(isArchive ? R.string.archive : R.string.future_goals);

        if (isArchive) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(DatesActivity.this, AddFutureGoalActivity.class)
                            .putExtra(AddFutureGoalActivity.EXTRA_CATEGORY_CODE, currentCategoryCode));
                }
            });
        }
        setPeriods(R.array.periods);
    }

    @Override
    protected void onPeriodSelected(int categoryCode) {
        currentCategoryCode = categoryCode;
        // DatesAdapter formats the dates of one code, so each code gets its own adapter.
        final DatesAdapter adapter = new DatesAdapter(this, categoryCode);
        recyclerView.setAdapter(adapter);
        // The previous code's LiveData stops being observed, so only the current code's dates keep
        // arriving.
        if (dates != null) {
            dates.removeObservers(this);
        }
        // ViewModelProviders returns the same ViewModel on each call; only the LiveData requested
        // from it depends on the code.
        dates = isArchive
                ? ViewModelProviders.of(this).get(ArchiveViewModel.class).getArchivedGoals(categoryCode)
                : ViewModelProviders.of(this).get(FutureDatesViewModel.class).getFutureGoalsDates(categoryCode);
        dates.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> dates) {
                adapter.setDates(dates);
            }
        });
    }

    @Override
    public void onListItemClick(String date) {
        // EXTRA_ARCHIVE is passed on so that DateGoalsActivity opens in the same mode.
        startActivity(new Intent(this, DateGoalsActivity.class)
                .putExtra(EXTRA_ARCHIVE, isArchive)
                .putExtra(AddFutureGoalActivity.EXTRA_CATEGORY_CODE, currentCategoryCode)
                .putExtra(AddFutureGoalActivity.EXTRA_DATE, date));
    }
}
