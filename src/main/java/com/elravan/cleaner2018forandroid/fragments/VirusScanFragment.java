/*
 * Runs a virus scan on demand and shows the installed, scanned and infected counts and the last
 * scan date. onCreateView binds the views, starts InstalledAppsCountTask for the installed count,
 * and makes the scan button a toggle. One tap starts a VirusScanTask with the result views and
 * spins the background; the next tap cancels it. The scanning flag is shared by every branch of
 * the click handler and is reset once the last task is FINISHED. onResume reads the stored last
 * scan date and MainActivity.instance's infected list to set the date text, the repair button and
 * the infected count.
 */
package com.elravan.cleaner2018forandroid.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravan.cleaner2018forandroid.MainActivity;
import com.elravan.cleaner2018forandroid.R;
import com.elravan.cleaner2018forandroid.utils.VirusScanTask;
import com.elravan.cleaner2018forandroid.utils.InstalledAppsCountTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VirusScanFragment extends Fragment {
    /**
     * Static, so they point at the buttons of the most recently created view; scanButton is also
     * handed to each VirusScanTask.
     */
    public static Button scanButton;
    public static Button repairButton;
    TextView mainText;
    int progressCount = 0;
    View rootView;
    private SharedPreferences preferences;
    private TextView installedResult;
    private TextView scannedResult;
    private TextView infectedResult;
    private TextView titleText;
    private TextView brandText;
    private TextView messageText;
    private TextView lastScanText;
    private ImageView cleanDoneBackground;
    /**
     * True from a start until a stop tap, or until a click sees the last task FINISHED; it decides
     * whether the next tap starts or cancels.
     */
    private boolean scanning = false;
    private InstalledAppsCountTask installedCountTask;
    private VirusScanTask virusScanTask;
    int selectedCount = 0;
    TextView cacheText;
    TextView tempText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragmentvirus, container, false);
        scanButton = rootView.findViewById(R.id.mainbutton);
        repairButton = rootView.findViewById(R.id.repareerror);
        repairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repair opens the results screen through the activity's static instance.
                MainActivity.instance.openResults();
            }
        });
        cacheText = rootView.findViewById(R.id.cache);
        tempText = rootView.findViewById(R.id.temp);
        installedResult = rootView.findViewById(R.id.installedResult);
        scannedResult = rootView.findViewById(R.id.scannedResult);
        infectedResult = rootView.findViewById(R.id.infectedResult2);
        cleanDoneBackground = rootView.findViewById(R.id.clean_done_iv_bg_2);

        installedResult.setText("-");
        scannedResult.setText("0");
        lastScanText = rootView.findViewById(R.id.lastScan);

        // Counting starts as soon as the view is built; the task receives the installed count
        // view.
        installedCountTask = new InstalledAppsCountTask(getActivity(), installedResult);
        installedCountTask.execute();

        mainText = rootView.findViewById(R.id.maintext);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Same id as mainText, so titleText and mainText are the same view.
        titleText = rootView.findViewById(R.id.maintext);
        brandText = rootView.findViewById(R.id.brand);
        messageText = rootView.findViewById(R.id.message);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked on every tap, so the branch taken follows the network
                // state at that moment.
                ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // A scan that has finished is no longer running.
                if (virusScanTask != null && virusScanTask.getStatus() == AsyncTask.Status.FINISHED) scanning = false;
                // Only the Wi-Fi network's state is checked, so being on mobile data alone counts
                // as not connected, as does a device without Wi-Fi, which has no Wi-Fi network info.
                if (wifiInfo != null && wifiInfo.isConnected()) {
                    // In the Wi-Fi branch, a tap starts a scan when none is running and stops the
                    // running one otherwise.
                    if (!scanning) {
                        // A fresh task is built for each start, since an AsyncTask can be executed
                        // only once.
                        virusScanTask = new VirusScanTask(getActivity(), messageText, scannedResult, infectedResult, installedResult, titleText, brandText, cleanDoneBackground, scanButton);
                        virusScanTask.execute();

                        // The background spins while scanning; each stop branch clears this
                        // animation.
                        Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rote);
                        cleanDoneBackground.startAnimation(rotation);
                        scanning = true;
                        scanButton.setText(getString(R.string.stop_analisis));
                    } else {
                        // cancel(true) asks the task to stop and may interrupt it; the flag and
                        // button text flip back at once, without waiting for the task to end.
                        virusScanTask.cancel(true);
                        scanning = false;
                        cleanDoneBackground.clearAnimation();
                        scanButton.setText(getString(R.string.analyze_device));
                    }

                } else if (preferences.getBoolean("wifi", false)) {
                    // Not on Wi-Fi and the "wifi" preference is set: ask before scanning
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.alert_title))
                            .setMessage(getString(R.string.alert_message))
                            .setPositiveButton(getString(R.string.alert_positive),
                                    new DialogInterface.OnClickListener() {

                                        // Confirming runs the same start-or-stop toggle, judged by
                                        // scanning at the moment of the tap rather than when the
                                        // dialog opened; the negative button only dismisses.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {


                                            if (!scanning) {
                                                virusScanTask = new VirusScanTask(getActivity(), messageText, scannedResult, infectedResult, installedResult, titleText, brandText, cleanDoneBackground, scanButton);

                                                Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rote);
                                                cleanDoneBackground.startAnimation(rotation);
                                                virusScanTask.execute();
                                                scanning = true;
                                                scanButton.setText(getString(R.string.stop_analisis));
                                            } else {
                                                virusScanTask.cancel(true);

                                                scanning = false;
                                                cleanDoneBackground.clearAnimation();
                                                scanButton.setText(getString(R.string.analyze_device));
                                            }


                                        }
                                    })
                            .setNegativeButton(getString(R.string.alert_negative),
                                    null).show();
                } else if (!scanning) {
                    // Off Wi-Fi with the "wifi" preference unset, the scan starts without asking.
                    virusScanTask = new VirusScanTask(getActivity(), messageText, scannedResult, infectedResult, installedResult, titleText, brandText, cleanDoneBackground, scanButton);

                    virusScanTask.execute();
                    Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rote);
                    cleanDoneBackground.startAnimation(rotation);
                    scanning = true;
                    scanButton.setText(getString(R.string.stop_analisis));
                } else {
                    // A stop tap off Wi-Fi with the preference unset cancels the task and restores
                    // the idle state.
                    virusScanTask.cancel(true);
                    cleanDoneBackground.clearAnimation();
                    scanning = false;
                    scanButton.setText(getString(R.string.analyze_device));
                }
            }
        });

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only defers to the base class; hiding or showing the fragment does not refresh the
        // screen.
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // The stored date must match dd-MMM-yyyy, with the month as a name abbreviation in the
        // device's default locale; it is shown again as all-numeric dd-MM-yyyy.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");

        String dateStr = sharedPref.getString("Last Scan", null);
        // With no stored date the last scan text keeps its layout value.
        if (dateStr != null) {
            Date date;
            try {
                date = formatter.parse(dateStr);
                SimpleDateFormat shownFormat = new SimpleDateFormat("dd-MM-yyyy");
                lastScanText.setText(String.format(getString(R.string.lastscanformat), shownFormat.format(date)));
            } catch (ParseException e) {
                // A date that does not parse leaves the text unchanged and only logs the stack
                // trace.
                e.printStackTrace();
            }
        }


        // INVISIBLE keeps the button's space. The button shows only when the infected list is not
        // empty.
        if (MainActivity.instance.infectedApps.size() <= 0) {
            repairButton.setVisibility(View.INVISIBLE);
        } else {
            repairButton.setVisibility(View.VISIBLE);
        }
        // Refreshed on each resume from the activity's infected list and shown as a plain number.
        infectedResult.setText("" + MainActivity.instance.infectedApps.size());
    }
}
