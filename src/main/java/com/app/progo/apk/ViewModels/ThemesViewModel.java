/*
 * Resolves twenty four-color palettes from resources into MyTheme objects once, while the view
 * model is constructed, and hands the filled array to callers. Every slot is built the same way:
 * four color resources that share a numeric suffix are turned into packed ARGB ints through the
 * application context and passed to MyTheme in a fixed order. Because all the work is done in the
 * constructor, anything reading getThemes sees finished values and needs no further setup call.
 */
package com.app.progo.apk.ViewModels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.app.progo.apk.JavaObjects.MyTheme;
import com.app.progo.apk.R;

/**
 * Extends AndroidViewModel rather than ViewModel so the Application is at hand for resource
 * lookups; the application context lives as long as the process, so keeping it does not hold on to
 * any single screen, and the framework's Android view model factory can build this class through
 * its one-argument constructor.
 */
public class ThemesViewModel extends AndroidViewModel {

    /**
     * The length of 20 matches the twenty assignments below, indices 0 through 19, so no slot is
     * left null; adding a palette means growing this size as well, or the extra write throws
     * ArrayIndexOutOfBoundsException.
     */
    private MyTheme[] themes = new MyTheme[20];

    /**
     * All eighty color lookups run on whichever thread creates the view model, and none is
     * repeated later, so the cost is paid once per instance.
     */
    public ThemesViewModel(@NonNull Application application) {
        super(application);

        // The slot index is one less than the resource suffix, so slot 0 uses the set ending in 1.
        // The arguments go in the order primaryDark, accent, primary, text, and MyTheme takes them
        // by position, so swapping two lines silently swaps those colors in the theme rather than
        // failing.
        themes[0] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark1),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent1),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary1),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor1));

        // Same pattern as slot 0: slot 1 reads the four resources ending in 2, in the same
        // argument order.
        themes[1] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark2),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent2),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary2),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor2));

        themes[2] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark3),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent3),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary3),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor3));

        themes[3] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark4),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent4),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary4),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor4));

        themes[4] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark5),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent5),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary5),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor5));

        themes[5] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark6),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent6),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary6),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor6));

        themes[6] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark7),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent7),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary7),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor7));

        themes[7] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark8),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent8),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary8),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor8));

        themes[8] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark9),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent9),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary9),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor9));

        // Slot 9 is the first whose resources carry a two-digit suffix, 10; the offset of one
        // still holds.
        themes[9] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark10),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent10),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary10),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor10));

        themes[10] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark11),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent11),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary11),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor11));

        themes[11] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark12),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent12),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary12),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor12));

        themes[12] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark13),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent13),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary13),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor13));

        themes[13] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark14),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent14),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary14),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor14));

        themes[14] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark15),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent15),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary15),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor15));

        themes[15] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark16),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent16),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary16),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor16));

        themes[16] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark17),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent17),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary17),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor17));

        themes[17] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark18),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent18),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary18),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor18));

        themes[18] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark19),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent19),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary19),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor19));

        // Last slot: index 19 takes suffix 20, which fills the array's final element.
        themes[19] = new MyTheme(ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimaryDark20),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorAccent20),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.colorPrimary20),
                ContextCompat.getColor(getApplication().getApplicationContext(), R.color.textColor20));

    }

    /**
     * Returns the array itself, not a copy, so writing into it changes the palette that every
     * later caller of this instance sees.
     */
    public MyTheme[] getThemes() {
        return themes;
    }
}
