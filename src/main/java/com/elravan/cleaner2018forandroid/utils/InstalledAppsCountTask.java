/*
 * Reads the installed package list off the main thread in doInBackground; onPostExecute then runs
 * on the main thread and writes the list's size into countView.
 */
package com.elravan.cleaner2018forandroid.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

/**
 * Counts the installed packages in the background and writes the number into a view.
 */
public class InstalledAppsCountTask extends AsyncTask<Void, Void, Integer> {
    private final Context context;
    private final TextView countView;

    public InstalledAppsCountTask(Context context, TextView countView) {
        this.context = context;
        this.countView = countView;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Flags 0 asks for no extra package details, since only the count is needed.
        return context.getPackageManager().getInstalledPackages(0).size();
    }

    @Override
    protected void onPostExecute(Integer count) {
        countView.setText(String.valueOf(count));
    }
}
