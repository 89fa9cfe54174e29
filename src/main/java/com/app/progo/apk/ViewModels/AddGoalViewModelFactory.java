/*
 * Passes the database and goal id into AddGoalViewModel, since its constructor needs arguments the
 * default factory cannot supply.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.app.progo.apk.Singletons.AppDatabase;

public class AddGoalViewModelFactory extends ViewModelProvider.NewInstanceFactory{
    private final AppDatabase database;
    private final int goalId;

    public AddGoalViewModelFactory(AppDatabase database, int goalId){
        this.goalId = goalId;
        this.database = database;
    }

    /**
     * Ignores modelClass and always returns a new AddGoalViewModel cast to T.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new AddGoalViewModel(database, goalId);
    }
}
