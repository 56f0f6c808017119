/*
 * Plain holder for one installed app's data. VirusScanTask fills in the name and package name,
 * AppListAdapter2 shows the icon, name and size, and the uninstall intents read the package name.
 */
package com.elravan.cleaner2018forandroid.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the app list and the virus scan keep it.
 */
public class AppItem {
    private Drawable icon;
    private String name;
    /**
     * Goes into the package: URI of the uninstall intents, so a row can only be uninstalled if
     * this is set.
     */
    private String packageName;
    private String versionName;
    private int uid;
    /**
     * Size in bytes, turned into text by SizeFormatter.format in AppListAdapter2.
     */
    private long size;
    private boolean userApp;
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

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isUserApp() {
        return userApp;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
