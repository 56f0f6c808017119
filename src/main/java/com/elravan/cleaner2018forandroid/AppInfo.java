package com.elravan.cleaner2018forandroid;

import android.graphics.drawable.Drawable;

/**
 * An app as the cooler lists it: a name (there, its size label) and an icon.
 */
public class AppInfo {
    private String name;
    private Drawable icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
