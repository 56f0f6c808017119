/*
 * Hosts the four pages and the boost action. onCreate records the static instance and the battery
 * capacity, wires each page button to PagesAdapter.instantiateItem with its position, and shows
 * page 0 on a fresh start. boost() reads available memory, kills the other apps' background
 * processes, empties the cache folder through deleteFiles and reports the three figures in
 * MemoryBoostDialog. openResults reads infectedApps, which VirusScanTask fills through instance.
 */
package com.elravan.cleaner2018forandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.os.PowerProfile;
import com.elravan.cleaner2018forandroid.dialogs.MemoryBoostDialog;
import com.elravan.cleaner2018forandroid.fragments.BatteryFragment;
import com.elravan.cleaner2018forandroid.fragments.CoolerFragment;
import com.elravan.cleaner2018forandroid.fragments.RegisteredFragmentAdapter;
import com.elravan.cleaner2018forandroid.fragments.UninstallFragment;
import com.elravan.cleaner2018forandroid.fragments.VirusScanFragment;
import com.elravan.cleaner2018forandroid.model.AppItem;
import com.elravan.cleaner2018forandroid.utils.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: four page buttons over the picked page's fragment, and the Boost button.
 */
public class MainActivity extends Activity {
    /**
     * Set in onCreate and read by VirusScanTask when a scan ends, so a scan needs this activity to
     * have been created first.
     */
    public static MainActivity instance;
    /** The battery's design capacity in mAh, from the platform's power profile. */
    public static int batteryCapacity;
    /** The apps that the last virus scan found, never null. */
    public List<AppItem> infectedApps = new ArrayList<AppItem>();

    private PagesAdapter pagesAdapter;
    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The cast drops any fraction of the mAh value; BatteryFragmentTest expects a value above
        // zero, shown as "N mAh".
        batteryCapacity = (int) new PowerProfile(this).getBatteryCapacity();
        setContentView(R.layout.activity_main);
        container = findViewById(R.id.container);
        pagesAdapter = new PagesAdapter(getFragmentManager());

        // Index i is also the page position used by PagesAdapter.getItem, so this order must match
        // it and the array length must be at least getCount.
        int[] pageButtons = {R.id.pageBattery, R.id.pageCooler, R.id.pageApps, R.id.pageVirus};
        for (int i = 0; i < pagesAdapter.getCount(); i++) {
            final int position = i;
            findViewById(pageButtons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pagesAdapter.instantiateItem(container, position);
                }
            });
        }
        findViewById(R.id.boost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boost();
            }
        });
        // On recreation the fragment manager restores the shown page itself, so page 0 is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            pagesAdapter.instantiateItem(container, 0);
        }
    }

    /**
     * Kills the background processes of the other running apps and clears this app's cache, then
     * shows what that freed in MemoryBoostDialog.
     */
    private void boost() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        // Read before anything is killed, so that its difference from the later reading is the
        // memory that was freed.
        activityManager.getMemoryInfo(before);
        int killed = 0;
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            // Skips this app's own process. killed counts each other process once, however many
            // packages it carries, so three other processes give 3.
            if (process.pid != Process.myPid()) {
                for (String packageName : process.pkgList) {
                    activityManager.killBackgroundProcesses(packageName);
                }
                killed++;
            }
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(after);

        MemoryBoostDialog dialog = new MemoryBoostDialog();
        dialog.setProcessKilled(String.valueOf(killed));
        // Clamped at zero because available memory can also drop between the two readings, which
        // would give a negative size.
        dialog.setMemoryCleaned(SizeFormatter.format(Math.max(0, after.availMem - before.availMem)));
        dialog.setCacheCleaned(SizeFormatter.format(deleteFiles(getCacheDir())));
        dialog.show(getFragmentManager(), "boost");
    }

    /** Deletes the files under a folder and returns how many bytes they held. */
    private long deleteFiles(File folder) {
        long deleted = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // A folder counts as the bytes deleted inside it, because File.length is
                // unspecified for directories; a file counts as its own length.
                long length = file.isDirectory() ? deleteFiles(file) : file.length();
                // Bytes are added only when the entry's own delete succeeds. A folder is removed
                // only once it is empty, so for one 1536-byte file that deletes, the result is
                // 1536.
                if (file.delete()) {
                    deleted += length;
                }
            }
        }
        return deleted;
    }

    /** Lists the infected apps; picking one asks the system to uninstall it. */
    public void openResults() {
        // Labels keep infectedApps' order, so the picked index which maps straight back to the
        // same app.
        String[] labels = new String[infectedApps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = infectedApps.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.infected_apps)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_DELETE,
                                Uri.parse("package:" + infectedApps.get(which).getPackageName())));
                    }
                })
                .show();
    }

    private static class PagesAdapter extends RegisteredFragmentAdapter {

        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0, and any position outside 1 to 3, gives BatteryFragment; every call makes
            // a new fragment.
            Fragment fragment;
            switch (position) {
                case 1:
                    fragment = new CoolerFragment();
                    break;
                case 2:
                    fragment = new UninstallFragment();
                    break;
                case 3:
                    fragment = new VirusScanFragment();
                    break;
                default:
                    fragment = new BatteryFragment();
            }
            registerFragment(fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
