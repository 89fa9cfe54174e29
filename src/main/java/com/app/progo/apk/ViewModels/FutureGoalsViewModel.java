/*
 * Wraps the goals for one category code and date name in LiveData, fetched once when constructed.
 * The date string is passed to the DAO as given.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.Singletons.AppDatabase;

import java.util.List;

public class FutureGoalsViewModel extends ViewModel {
    private LiveData<List<Goal>> goals;

    public FutureGoalsViewModel(AppDatabase database, int categoryCode, String date){
        goals = database.goalsDAO().loadGoalsByCategory(categoryCode, date);
    }

    public LiveData<List<Goal>> getGoals() {
        return goals;
    }
}
