/*
 * Exposes all custom categories as a LiveData list, queried once when the view model is created.
 * Extending AndroidViewModel lets the default factory pass the Application, which is used to reach
 * the shared AppDatabase.
 */
package com.app.progo.apk.ViewModels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.Singletons.AppDatabase;

import java.util.List;

public class CustomCategoriesListViewModel extends AndroidViewModel {

    private LiveData<List<CustomCategory>> customCategories;

    public CustomCategoriesListViewModel(@NonNull Application application) {
        super(application);
        Context context = application.getApplicationContext();
        AppDatabase database = AppDatabase.getInstance(context);

        // Same DAO method ArchivedGoalsViewModel uses for its category list, so both screens
        // observe the same query.
        customCategories = database.customCategoriesDAO().loadAllCustomCategories();
    }

    public LiveData<List<CustomCategory>> getCustomCategories() {
        return customCategories;
    }
}
