/*
 * Holds the database, category code and date for FutureGoalsViewModel, whose constructor takes
 * arguments the default factory cannot supply.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.app.progo.apk.Singletons.AppDatabase;

public class FutureGoalsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final AppDatabase database;
    private final String date;
    private final int categoryCode;

    public FutureGoalsViewModelFactory(AppDatabase database, int categoryCode, String date){
        this.categoryCode = categoryCode;
        this.date = date;
        this.database = database;
    }

    /**
     * modelClass is ignored: each call returns a new FutureGoalsViewModel from the stored fields,
     * cast to T.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new FutureGoalsViewModel(database, categoryCode, date);
    }
}
