/*
 * Starts two LiveData queries in the constructor. One returns the goals for one category code and
 * date name; the other returns every custom category, so a screen can show archived goals
 * alongside category data. The date string goes to the DAO unchanged, so the caller must format it
 * for that category.
 */
package com.app.progo.apk.ViewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.JavaObjects.Goal;
import com.app.progo.apk.Singletons.AppDatabase;

import java.util.List;

public class ArchivedGoalsViewModel extends ViewModel {
    private LiveData<List<Goal>> goals;
    private LiveData<List<CustomCategory>> customCategories;

    public ArchivedGoalsViewModel(AppDatabase database, int categoryCode, String date){
        goals = database.goalsDAO().loadGoalsByCategory(categoryCode, date);
        customCategories = database.customCategoriesDAO().loadAllCustomCategories();
    }

    public LiveData<List<Goal>> getGoals() {
        return goals;
    }

    public LiveData<List<CustomCategory>> getCustomCategories() {
        return customCategories;
    }
}
