/*
 * Stores the database, category code and date string that ArchivedGoalsViewModel's constructor
 * needs, since the default factory only calls no-argument constructors.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.app.progo.apk.Singletons.AppDatabase;

public class ArchivedGoalsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final int categoryCode;
    private final AppDatabase database;
    private final String date;

    public ArchivedGoalsViewModelFactory(AppDatabase database, int categoryCode, String date){
        this.categoryCode = categoryCode;
        this.date = date;
        this.database = database;
    }

    /**
     * modelClass is not checked. Every call returns a new ArchivedGoalsViewModel built from the
     * three stored fields and cast to T.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new ArchivedGoalsViewModel(database, categoryCode, date);
    }

}
