package com.elravan.cleaner2018forandroid.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the app list and the virus scan keep it.
 */
public class AppItem {
    private Drawable icon;
    private String name;
    private String packageName;
    private String path;
    private int versionCode;
    private long size;
    private boolean system;
    private boolean checked;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
