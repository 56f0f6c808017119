/*
 * Shows CoolerFragment's shared overheatApps list in a RecyclerView through AppListAdapter. The
 * adapter keeps that same list, so it shows whatever the cooler stored there before this screen
 * opened.
 */
package com.elravan.cleaner2018forandroid;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.elravan.cleaner2018forandroid.fragments.CoolerFragment;

/**
 * Cools down: lists the apps that the cooler found overheating the phone.
 */
public class CPU_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_activity);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(new AppListAdapter(CoolerFragment.overheatApps));
    }
}
