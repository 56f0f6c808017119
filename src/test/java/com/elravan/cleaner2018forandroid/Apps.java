/*
 * Test helper that adds a fake installed package to Robolectric's package manager, with size stats
 * and a blue icon, so scans and app lists see it as they would a real install.
 */
package com.elravan.cleaner2018forandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Installs an app in Robolectric's package manager as a phone has it (an APK path and an icon),
 * labelled with its package name's last part.
 */
public class Apps {
    public static void install(Context context, String packageName, boolean system, long size) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Takes the text after the last dot, so "com.example.one" gives "one"; with no dot,
        // lastIndexOf is -1 and the whole name is used.
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        info.applicationInfo.publicSourceDir = "/data/app/" + packageName + "/base.apk";
        // system decides whether FLAG_SYSTEM is added next to FLAG_INSTALLED, which is what marks
        // the package as a system app.
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        PackageStats stats = new PackageStats(packageName);
        stats.codeSize = size;
        shadowOf(context.getPackageManager()).addPackage(info, stats);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
    }
}
