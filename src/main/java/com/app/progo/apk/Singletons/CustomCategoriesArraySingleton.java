/*
 * Caches the custom categories as a static array that CustomCategoriesDAO reads on the disk-IO
 * executor. getCustomCategories starts that read when the array is null and returns at once, so it
 * yields null until the background task has stored the array; once set, the array is never
 * reloaded.
 */
package com.app.progo.apk.Singletons;

import com.app.progo.apk.Application.MyApplication;
import com.app.progo.apk.JavaObjects.CustomCategory;

public class CustomCategoriesArraySingleton {
    private static CustomCategory[] customCategories;

    public static void initializeCustomCategories() {
        if (customCategories == null) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    customCategories = AppDatabase.getInstance(MyApplication.getContext())
                            .customCategoriesDAO().getCustomCategoriesArray();
                }
            });
        }
    }

    public static CustomCategory[] getCustomCategories() {
        if (customCategories == null) {
            initializeCustomCategories();
        }
        return customCategories;
    }
}
