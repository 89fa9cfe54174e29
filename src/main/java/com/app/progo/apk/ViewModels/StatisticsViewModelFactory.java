/*
 * Carries the database, category code and date into the StatisticsViewModel constructor, which the
 * default ViewModelProvider factory cannot supply because it calls only no-argument constructors.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.app.progo.apk.Singletons.AppDatabase;

public class StatisticsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final int categoryCode;

    private final String date;

    private final AppDatabase database;


    public StatisticsViewModelFactory(AppDatabase database, int categoryCode, String date) {
        this.categoryCode = categoryCode;
        this.date = date;
        this.database = database;
    }

    /**
     * modelClass is not checked: this always builds a StatisticsViewModel, and the unchecked cast
     * means a request for another class fails only where the caller uses the result.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) new StatisticsViewModel(database, categoryCode, date);
    }
}
