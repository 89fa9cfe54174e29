/*
 * Keeps the app's theme as process-wide static state: an index read once from the private "theme"
 * preferences, and the style resource that index maps to. Each public entry point first calls the
 * context-based loader. That loader reads preferences only while isInitialized is false, then the
 * entry point applies or returns the cached values. The int setter overwrites both values in
 * memory and marks them loaded, so later calls no longer read the preferences.
 */
package com.app.progo.apk.Singletons;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.app.progo.apk.R;

public class ThemeSingleton {
    /**
     * Position in the list of 20 themes (0 to 19). A value outside that range is kept here but
     * maps to the first style.
     */
    private static int sCurrentThemeIndex;
    /**
     * Style resource derived from sCurrentThemeIndex. Every write to the index is followed by
     * setCurrentThemeId, so the two always match.
     */
    private static int sCurrentThemeId;
    /**
     * Once true, no call reads the preferences again for the life of the process.
     */
    private static boolean isInitialized = false;
    private static final Object LOCK = new Object();

    /**
     * Loads the stored index on first use. A missing key yields 4, which maps to
     * AppTheme5_NoActionBar.
     */
    private static void setCurrentThemeIndex(Context context) {
        if (!isInitialized){
            synchronized (LOCK){
                SharedPreferences sharedPreferences = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
                int currentTheme = sharedPreferences.getInt("currentTheme", 4);
                sCurrentThemeIndex = currentTheme;
                isInitialized = true;
                setCurrentThemeId();
            }
        }
    }

    /**
     * Replaces the cached index and style without writing to preferences, so the choice lasts only
     * until the process ends unless the caller also stores it.
     */
    public static void setCurrentThemeIndex(int index){
        sCurrentThemeIndex = index;
        setCurrentThemeId();
        isInitialized = true;
    }

    /**
     * Maps index n to AppTheme(n+1)_NoActionBar for n from 0 to 19, so 4 gives
     * AppTheme5_NoActionBar. Any other index, such as -1 or 20, falls to AppTheme1_NoActionBar.
     */
    private static void setCurrentThemeId(){
        switch(sCurrentThemeIndex){
            case 0:
                sCurrentThemeId = R.style.AppTheme1_NoActionBar;
                break;
            case 1:
                sCurrentThemeId = R.style.AppTheme2_NoActionBar;
                break;
            case 2:
                sCurrentThemeId = R.style.AppTheme3_NoActionBar;
                break;
            case 3:
                sCurrentThemeId = R.style.AppTheme4_NoActionBar;
                break;
            case 4:
                sCurrentThemeId = R.style.AppTheme5_NoActionBar;
                break;
            case 5:
                sCurrentThemeId = R.style.AppTheme6_NoActionBar;
                break;
            case 6:
                sCurrentThemeId = R.style.AppTheme7_NoActionBar;
                break;
            case 7:
                sCurrentThemeId = R.style.AppTheme8_NoActionBar;
                break;
            case 8:
                sCurrentThemeId = R.style.AppTheme9_NoActionBar;
                break;
            case 9:
                sCurrentThemeId = R.style.AppTheme10_NoActionBar;
                break;
            case 10:
                sCurrentThemeId = R.style.AppTheme11_NoActionBar;
                break;
            case 11:
                sCurrentThemeId = R.style.AppTheme12_NoActionBar;
                break;
            case 12:
                sCurrentThemeId = R.style.AppTheme13_NoActionBar;
                break;
            case 13:
                sCurrentThemeId = R.style.AppTheme14_NoActionBar;
                break;
            case 14:
                sCurrentThemeId = R.style.AppTheme15_NoActionBar;
                break;
            case 15:
                sCurrentThemeId = R.style.AppTheme16_NoActionBar;
                break;
            case 16:
                sCurrentThemeId = R.style.AppTheme17_NoActionBar;
                break;
            case 17:
                sCurrentThemeId = R.style.AppTheme18_NoActionBar;
                break;
            case 18:
                sCurrentThemeId = R.style.AppTheme19_NoActionBar;
                break;
            case 19:
                sCurrentThemeId = R.style.AppTheme20_NoActionBar;
                break;
            default:
                sCurrentThemeId = R.style.AppTheme1_NoActionBar;
                break;
        }
    }

    /**
     * The three overloads differ only in parameter type. Each loads through the application
     * context, then calls setTheme, which Android applies only if it runs before the activity
     * inflates its views.
     */
    public static void setActivityTheme(AppCompatActivity activity){
        setCurrentThemeIndex(activity.getApplicationContext());
        activity.setTheme(sCurrentThemeId);
    }

    public static void setFragmentTheme(FragmentActivity activity){
        setCurrentThemeIndex(activity.getApplicationContext());
        activity.setTheme(sCurrentThemeId);
    }

    public static void setActivityTheme(Activity activity){
        setCurrentThemeIndex(activity.getApplicationContext());
        activity.setTheme(sCurrentThemeId);
    }

    /**
     * Both getters run the lazy load first, so they return the stored value even if no activity
     * has been themed yet.
     */
    public static int getsCurrentThemeIndex(Context context) {
        setCurrentThemeIndex(context);
        return sCurrentThemeIndex;
    }

    public static int getsCurrentThemeId(Context context) {
        setCurrentThemeIndex(context);
        return sCurrentThemeId;
    }
}
