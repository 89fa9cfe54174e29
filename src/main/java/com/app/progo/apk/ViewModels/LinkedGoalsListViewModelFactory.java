/*
 * Builds a LinkedGoalsListViewModel for the category after the current one, using the stored
 * database and date.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.app.progo.apk.Singletons.AppDatabase;

public class LinkedGoalsListViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final AppDatabase database;
    private final int currentCategoryCode;
    private final String date;

    public LinkedGoalsListViewModelFactory(AppDatabase database, int currentCategoryCode, String date){
        this.database = database;
        this.currentCategoryCode = currentCategoryCode;
        this.date = date;
    }

    /**
     * Adds 1 to the stored code, so a current code of 1 loads category 2. The date is passed
     * unchanged, so it must already use the naming format of that next category.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new LinkedGoalsListViewModel(database , currentCategoryCode + 1, date);
    }
}
