/*
 * Holds a LiveData for one custom category, fetched by id once in the constructor, so observers
 * keep the same query across configuration changes. The constructor takes arguments, so
 * AddCustomCategoryViewModelFactory builds it.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.Singletons.AppDatabase;

public class AddCustomCategoryViewModel extends ViewModel {
    private LiveData<CustomCategory> customCategory;

    public AddCustomCategoryViewModel(AppDatabase database, int customCategoryId){
        customCategory = database.customCategoriesDAO().getCustomCategoryById(customCategoryId);
    }

    public LiveData<CustomCategory> getCustomCategory() {
        return customCategory;
    }
}
