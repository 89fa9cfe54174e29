package com.app.progo.apk.Application;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no context of its own: AppDatabase's
 * migrations and the category caches.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
