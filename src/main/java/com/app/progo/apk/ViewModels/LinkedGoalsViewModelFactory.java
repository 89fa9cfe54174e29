/*
 * Supplies the database, category code and date that LinkedGoalsViewModel's constructor needs.
 * Unlike the list factory, it passes the code as given.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.app.progo.apk.Singletons.AppDatabase;

public class LinkedGoalsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final AppDatabase database;
    private final int categoryCode;
    private final String date;

    public LinkedGoalsViewModelFactory(AppDatabase database, int categoryCode, String date){
        this.database = database;
        this.categoryCode = categoryCode;
        this.date = date;
    }

    /**
     * modelClass is not consulted: every call returns a new LinkedGoalsViewModel cast to T.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new LinkedGoalsViewModel(database ,categoryCode, date);
    }
}
