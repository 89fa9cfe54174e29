/*
 * Loads every custom category as a LiveData array through the shared AppDatabase instance. As an
 * AndroidViewModel it receives the Application from the default factory, so no custom factory is
 * needed. The query runs once in the constructor, and observers receive updates through the
 * returned LiveData.
 */
package com.app.progo.apk.ViewModels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.Singletons.AppDatabase;

public class CustomCategoriesArrayViewModel extends AndroidViewModel {

    private LiveData<CustomCategory[]> customCategories;

    public CustomCategoriesArrayViewModel(@NonNull Application application) {
        super(application);
        // The database is obtained from the application context, which lives as long as the
        // process rather than any one screen.
        Context context = application.getApplicationContext();
        AppDatabase database = AppDatabase.getInstance(context);

        customCategories = database.customCategoriesDAO().getCustomCategoriesArrayLiveData();
    }

    public LiveData<CustomCategory[]> getCustomCategories() {
        return customCategories;
    }


}
