/*
 * Exposes one goal as LiveData, looked up by id through the goals DAO when the view model is
 * constructed. A different id needs a new view model.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.Singletons.AppDatabase;

public class AddGoalViewModel extends ViewModel {
    private LiveData<Goal> goal;

    public AddGoalViewModel(AppDatabase database, int goalId){
        goal = database.goalsDAO().loadGoalById(goalId);
    }

    public LiveData<Goal> getGoal() {
        return goal;
    }
}
