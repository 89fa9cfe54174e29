package com.app.progo.apk.JavaObjects;

/**
 * The four colours a theme row shows: toolbar (primary dark), button (accent), background
 * (primary) and icon (text colour).
 */
public class MyTheme {
    private final int colorPrimaryDark;
    private final int colorAccent;
    private final int colorBackground;
    private final int colorIcon;

    public MyTheme(int colorPrimaryDark, int colorAccent, int colorBackground, int colorIcon) {
        this.colorPrimaryDark = colorPrimaryDark;
        this.colorAccent = colorAccent;
        this.colorBackground = colorBackground;
        this.colorIcon = colorIcon;
    }

    public int getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public int getColorAccent() {
        return colorAccent;
    }

    public int getColorBackground() {
        return colorBackground;
    }

    public int getColorIcon() {
        return colorIcon;
    }
}
