/*
 * Picks, once at construction, which goal-completion query backs the exposed LiveData, using the
 * category code to choose both the query and the category it filters on.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.app.progo.apk.Singletons.AppDatabase;

import java.util.List;

public class StatisticsViewModel extends ViewModel {

    private LiveData<List<Boolean>> goalsDone;

    public StatisticsViewModel(AppDatabase database, int categoryCode, String date) {
        // Codes up to 4 query with the date; higher codes ignore it and shift down by 4, so code 6
        // loads every goal of category 2.
        if (categoryCode <= 4) {
            goalsDone = database.goalsDAO().loadCurrentGoalsDoneByCategory(categoryCode, date);
        } else {
            goalsDone = database.goalsDAO().loadAllGoalsDoneByCategory(categoryCode - 4);
        }
    }

    public LiveData<List<Boolean>> getGoalsDone() {
        return goalsDone;
    }
}
