/*
 * Carries the database and category id into AddCustomCategoryViewModel, whose constructor takes
 * arguments the default no-argument factory cannot supply.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.app.progo.apk.Singletons.AppDatabase;

public class AddCustomCategoryViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final AppDatabase database;
    private final int customCategoryId;

    public AddCustomCategoryViewModelFactory(AppDatabase database, int customCategoryId){
        this.customCategoryId = customCategoryId;
        this.database = database;
    }

    /**
     * modelClass is not consulted: every call builds an AddCustomCategoryViewModel from the stored
     * fields and casts it to T.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new AddCustomCategoryViewModel(database, customCategoryId);
    }
}
