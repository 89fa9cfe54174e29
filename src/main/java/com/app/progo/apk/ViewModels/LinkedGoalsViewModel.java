/*
 * Exposes goals for one category code and date name as a LiveData array rather than a list,
 * queried once when constructed.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.Singletons.AppDatabase;

public class LinkedGoalsViewModel extends ViewModel {
    private LiveData<Goal[]> goals;

    public LinkedGoalsViewModel(AppDatabase database, int categoryCode, String date){
        goals = database.goalsDAO().loadGoalsByCategoryArray(categoryCode, date);
    }

    public LiveData<Goal[]> getGoals() {
        return goals;
    }
}
