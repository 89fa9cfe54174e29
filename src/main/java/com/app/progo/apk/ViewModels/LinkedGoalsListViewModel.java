/*
 * Exposes as LiveData the list of goals with the given category code and date name, queried once
 * in the constructor. Its factory shifts the category code before calling it.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.Singletons.AppDatabase;

import java.util.List;

public class LinkedGoalsListViewModel extends ViewModel {
    private LiveData<List<Goal>> goals;

    public LinkedGoalsListViewModel(AppDatabase database, int categoryCode, String date){
        goals = database.goalsDAO().loadGoalsByCategory(categoryCode, date);
    }

    public LiveData<List<Goal>> getGoals() {
        return goals;
    }
}
