/*
 * Scans the installed packages against the threats string array. onPreExecute shows the device
 * brand, and doInBackground walks the packages off the main thread, publishing each label with a
 * running count. onPostExecute then runs back on the main thread: it hands the infected list to
 * MainActivity.instance, fills the result views and stops the spinning image.
 */
package com.elravan.cleaner2018forandroid.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravan.cleaner2018forandroid.MainActivity;
import com.elravan.cleaner2018forandroid.R;
import com.elravan.cleaner2018forandroid.fragments.VirusScanFragment;
import com.elravan.cleaner2018forandroid.model.AppItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Goes through the installed packages; one whose name is on the threats list is infected. At the
 * end it shows the counts and a result title, keeps the infected apps in MainActivity and saves
 * the date as "Last Scan".
 */
public class VirusScanTask extends AsyncTask<Void, String, List<AppItem>> {
    private final Context context;
    private final TextView messageText;
    private final TextView scannedResult;
    private final TextView infectedResult;
    private final TextView installedResult;
    private final TextView titleText;
    private final TextView brandText;
    private final ImageView rotatingImage;
    private final Button scanButton;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes writes done in the
     * background visible to onPostExecute.
     */
    private int installed;

    public VirusScanTask(Context context, TextView messageText, TextView scannedResult, TextView infectedResult,
                         TextView installedResult, TextView titleText, TextView brandText,
                         ImageView rotatingImage, Button scanButton) {
        this.context = context;
        this.messageText = messageText;
        this.scannedResult = scannedResult;
        this.infectedResult = infectedResult;
        this.installedResult = installedResult;
        this.titleText = titleText;
        this.brandText = brandText;
        this.rotatingImage = rotatingImage;
        this.scanButton = scanButton;
    }

    @Override
    protected void onPreExecute() {
        brandText.setText(Build.BRAND);
    }

    @Override
    protected List<AppItem> doInBackground(Void... params) {
        PackageManager packageManager = context.getPackageManager();
        // A package matches only when its exact package name is in this array; labels play no
        // part.
        List<String> threats = Arrays.asList(context.getResources().getStringArray(R.array.threats));
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        installed = packages.size();
        List<AppItem> infected = new ArrayList<AppItem>();
        int scanned = 0;
        for (PackageInfo packageInfo : packages) {
            // A cancelled scan stops early, and AsyncTask then calls onCancelled instead of
            // onPostExecute, so no partial result is stored.
            if (isCancelled()) {
                break;
            }
            // The label is loaded for every package, not only infected ones, because each one is
            // shown as progress.
            String label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            if (threats.contains(packageInfo.packageName)) {
                AppItem app = new AppItem();
                app.setName(label);
                app.setPackageName(packageInfo.packageName);
                infected.add(app);
            }
            // The pre-increment makes the first package report 1, so after 120 packages the
            // scanned view reads 120.
            publishProgress(label, String.valueOf(++scanned));
        }
        return infected;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // values[0] is the label and values[1] the count, in the order publishProgress passed
        // them.
        messageText.setText(values[0]);
        scannedResult.setText(values[1]);
    }

    @Override
    protected void onPostExecute(List<AppItem> infected) {
        // Replaces the previous scan's list, so openResults lists only this scan's finds; instance
        // must not be null here.
        MainActivity.instance.infectedApps = infected;
        infectedResult.setText(String.valueOf(infected.size()));
        installedResult.setText(String.valueOf(installed));
        titleText.setText(infected.isEmpty() ? R.string.scan_clean : R.string.scan_threats);
        // Stored as text under "Last Scan" with a day-month-year pattern; the month name follows
        // the default locale.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("Last Scan", new SimpleDateFormat("dd-MMM-yyyy").format(new Date()))
                .apply();
        rotatingImage.clearAnimation();
        scanButton.setText(R.string.analyze_device);
        if (!infected.isEmpty()) {
            // The static repair button is shown only when something was found; a clean result
            // leaves it as it was.
            VirusScanFragment.repairButton.setVisibility(View.VISIBLE);
        }
    }
}
