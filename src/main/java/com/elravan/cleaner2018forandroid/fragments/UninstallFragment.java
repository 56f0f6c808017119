/*
 * Lists the installed apps with icon, label, version, uid and size, split into user and system
 * apps. onCreateView binds the views, starts the spinner, requests an interstitial ad and looks up
 * the package size method by reflection. Each onResume starts an AsyncTask that walks every
 * installed package, waits for each size callback and publishes m-of-n progress. Its onPostExecute
 * hides the progress bar, splits the items by FLAG_SYSTEM, sums the user-app sizes and fills the
 * list. onPause cancels that task, and mode picks which list is shown.
 */
package com.elravan.cleaner2018forandroid.fragments;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.elravan.cleaner2018forandroid.AppListAdapter2;
import com.elravan.cleaner2018forandroid.PlaceholderFragment;
import com.elravan.cleaner2018forandroid.R;
import com.elravan.cleaner2018forandroid.model.AppItem;
import com.elravan.cleaner2018forandroid.utils.SizeFormatter;
import com.elravan.cleaner2018forandroid.views.RotateLoading;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class UninstallFragment extends PlaceholderFragment {
    /**
     * Both stay null until a load finishes; each onPostExecute replaces them with fresh lists
     * built from that run.
     */
    List<AppItem> userApps = null;
    List<AppItem> systemApps = null;
    ListView listView;
    AppListAdapter2 adapter;
    Context context;
    TextView topText;
    TextView progressBarText;
    View progressBar;
    InterstitialAd interstitialAd;
    /**
     * 0 shows the user apps under a count-and-size header; any other value shows the system apps
     * under the uninstall header.
     */
    private int mode;
    RotateLoading loadingView;
    /**
     * Stays null if the lookup throws; the invoke in the loop then fails inside its try, so every
     * app is added without its size being set.
     */
    private Method getPackageSizeInfoMethod;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragmentuninstall, container, false);

        loadingView = view.findViewById(R.id.rotate_loading);
        loadingView.start();

        listView = view.findViewById(R.id.listview);
        topText = view.findViewById(R.id.topText);
        progressBar = view.findViewById(R.id.progressBar);
        progressBarText = view.findViewById(R.id.progressBarText);

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.inter));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("376486A9BBC52A4A594F1BD44A0A72BE")
                .build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
        });

        interstitialAd.loadAd(adRequest);

        // The task and setProgressVisible both use this activity context, so it has to be set
        // here, before onResume starts a load.
        context = getActivity();
        try {
            // getPackageSizeInfo is a hidden API, so it is looked up by reflection
            getPackageSizeInfoMethod = context.getPackageManager().getClass()
                    .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = 0;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list on every resume, so apps installed or removed while the screen was
        // away show up on return.
        loadApps();
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) interrupts the worker thread: a latch wait then ends in the caught
        // exception and the loop goes on to the next package, but a cancelled task never gets
        // onPostExecute, so its items never reach the list.
        loadAppsTask.cancel(true);
    }

    AsyncTask<Void, Integer, List<AppItem>> loadAppsTask;

    private void loadApps() {
        // Mode 0 blanks the header until onPostExecute fills in the count and size.
        if (mode == 0)
            topText.setText("");
        else
            topText.setText(R.string.uninstallingthefollowing);

        loadAppsTask = new AsyncTask<Void, Integer, List<AppItem>>() {
            // Counts packages started; the first is reported as 1, so for 120 packages progress
            // runs 0 of 120, 1 of 120, and on to 120 of 120.
            private int processed = 0;

            @Override
            protected List<AppItem> doInBackground(Void... param) {
                PackageManager packageManager = context.getPackageManager();
                List<PackageInfo> packages = packageManager
                        .getInstalledPackages(0);
                publishProgress(0, packages.size());
                List<AppItem> appItems = new ArrayList<AppItem>();

                for (PackageInfo packageInfo : packages) {
                    publishProgress(++processed, packages.size());
                    final AppItem app = new AppItem();

                    Drawable icon = packageInfo.applicationInfo
                            .loadIcon(packageManager);
                    app.setIcon(icon);

                    int flags = packageInfo.applicationInfo.flags;
                    int uid = packageInfo.applicationInfo.uid;
                    app.setUid(uid);
                    // Any app carrying FLAG_SYSTEM is listed as a system app, every other one as a
                    // user app.
                    if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        app.setUserApp(false);
                    } else {
                        app.setUserApp(true);
                    }

                    // Apps installed on external storage start unchecked; all others start
                    // checked.
                    if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                        app.setChecked(false);
                    } else {
                        app.setChecked(true);
                    }

                    CharSequence appLabel = packageInfo.applicationInfo.loadLabel(packageManager);

                    app.setName(appLabel.toString());

                    String packageName = packageInfo.packageName;
                    app.setPackageName(packageName);
                    app.setVersionName(packageInfo.versionName);
                    // The size arrives through a callback on another thread; the loop waits
                    // for it, so the total summed in onPostExecute holds every app.
                    final CountDownLatch sizeKnown = new CountDownLatch(1);
                    try {
                        getPackageSizeInfoMethod.invoke(context
                                        .getPackageManager(), packageName,
                                new IPackageStatsObserver.Stub() {

                                    @Override
                                    public void onGetStatsCompleted(PackageStats stats,
                                                                    boolean succeeded) {
                                        // The observer callback runs on a binder thread, not the
                                        // loop's thread; locking the item guards this write of its
                                        // size.
                                        synchronized (app) {
                                            // Size is cache plus code plus data bytes; for example
                                            // 4,000,000 code, 1,500,000 data and 500,000 cache
                                            // give 6,000,000.
                                            app.setSize((stats.cacheSize + stats.codeSize + stats.dataSize));
                                        }
                                        sizeKnown.countDown();
                                    }

                                });
                        // Blocks the worker until this package's callback counts down, so packages
                        // are sized one at a time.
                        sizeKnown.await();
                    } catch (Exception e) {
                    }


                    // The item is added even when the size lookup threw, so every installed
                    // package appears in the results.
                    appItems.add(app);
                }
                return appItems;
            }

            @Override
            protected void onPostExecute(List<AppItem> appItems) {
                super.onPostExecute(appItems);

                // Any exception while updating the UI, such as getString failing once the fragment
                // is detached, is swallowed and the list is left as it was.
                try {


                    // Runs on the main thread, so the views can be touched; the bar fades out now
                    // that the scan is done.
                    setProgressVisible(false);

                    userApps = new ArrayList<AppItem>();
                    systemApps = new ArrayList<AppItem>();

                    // Only user-app sizes are summed: two user apps of 3,000,000 and 5,000,000
                    // bytes plus any number of system apps give 8,000,000.
                    long totalStorage = 0;

                    for (AppItem appItem : appItems) {
                        if (appItem.isUserApp()) {
                            totalStorage += appItem.getSize();
                            userApps.add(appItem);
                        } else {
                            systemApps.add(appItem);
                        }
                    }

                    if (mode == 0) {
                        // The header takes the user-app count and the formatted total as its two
                        // format arguments.
                        topText.setText(getString(R.string.software_top_text, userApps.size(), SizeFormatter.format(totalStorage)));
                        adapter = new AppListAdapter2(context,
                                userApps);
                        listView.setAdapter(adapter);
                    } else {
                        adapter = new AppListAdapter2(context,
                                systemApps);
                        listView.setAdapter(adapter);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            protected void onProgressUpdate(Integer... param) {
                try {
                    // param[0] is the number of packages processed and param[1] the total, filling
                    // the m-of-n scanning text.
                    progressBarText.setText(getString(R.string.scanning_m_of_n, param[0], param[1]));
                } catch (Exception e) {

                }
            }

            @Override
            protected void onPreExecute() {
                try {
                    // Before the background work starts, the bar is shown with the plain scanning
                    // text until the first count arrives.
                    setProgressVisible(true);
                    progressBarText.setText(R.string.scanning);
                } catch (Exception e) {

                }
                super.onPreExecute();
            }

        };
        loadAppsTask.execute();
    }

    private void setProgressVisible(boolean value) {
        // true shows the bar at once; false starts a fade-out and removes the bar from the layout.
        if (value) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.startAnimation(AnimationUtils.loadAnimation(context,
                    android.R.anim.fade_out));
            progressBar.setVisibility(View.GONE);
        }
    }
}
