/*
 * Holds one cooler entry: AppListAdapter reads the size label and icon when it binds a row, and
 * both stay null until they are set.
 */
package com.elravan.cleaner2018forandroid;

import android.graphics.drawable.Drawable;

/**
 * An app as the cooler lists it: a size label and an icon.
 */
public class AppInfo {
    private String sizeLabel;
    private Drawable icon;

    public String getSizeLabel() {
        return sizeLabel;
    }

    public void setSizeLabel(String sizeLabel) {
        this.sizeLabel = sizeLabel;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
