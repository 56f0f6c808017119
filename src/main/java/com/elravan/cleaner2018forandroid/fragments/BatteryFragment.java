/*
 * Shows live battery readings and runs a timed calibration sequence with progress dialogs.
 * onCreateView registers a receiver for the sticky ACTION_BATTERY_CHANGED broadcast, and each
 * delivery fills the arc gauge and the health, capacity and voltage text. The calibration button
 * asks for confirmation before starting CalibrationTask, which steps from 1 to 100 with random
 * sleeps, changes the progress message by range and ends in a result dialog whose ok button shows
 * the interstitial ad loaded in onCreateView. The task shares progressDialog, resultDialog and
 * interstitialAd with the fragment, and onDestroy unregisters the receiver and cancels the task.
 */
package com.elravan.cleaner2018forandroid.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elravan.cleaner2018forandroid.BatteryModes.UltraMode;
import com.elravan.cleaner2018forandroid.MainActivity;
import com.elravan.cleaner2018forandroid.R;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class BatteryFragment extends Fragment {

    private ArcProgress arcProgress;
    private TextView healthValue;
    private TextView capacityValue;
    private TextView voltageValue;
    private Button batteryButton;
    private Button ultraModeButton;

    private AlertDialog resultDialog;
    private ProgressDialog progressDialog;
    private CalibrationTask calibrationTask;

    InterstitialAd interstitialAd;

    /**
     * Null or empty input gives "". Otherwise only the first character is upper-cased and the rest
     * is kept, so "samsung" becomes "Samsung", while "HTC" is returned unchanged.
     */
    private String capitalize(String str) {
        if (str == null || str.length() == 0) return "";
        char first = str.charAt(0);
        if (Character.isUpperCase(first))
            return str;
        else
            return Character.toUpperCase(first) + str.substring(1);
    }
    /**
     * ACTION_BATTERY_CHANGED is sticky, so the current battery state is delivered soon after
     * registering. onReceive runs later on the main thread, so the views looked up after this call
     * in onCreateView are assigned by then.
     */
    private void registerBatteryReceiver(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(this.batteryReceiver, filter);
    }
    /**
     * Any value not matched by a case, including the 0 default from onReceive, keeps the Unknown
     * label set on the first line.
     */
    private String getHealthLabel(int value) {
        String label = getResources().getString(R.string.Unknown);
        switch (value) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                label = getResources().getString(R.string.good);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                label = getResources().getString(R.string.over_heat);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                label = getResources().getString(R.string.over_voltage);
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                label = getResources().getString(R.string.failure);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                label = getResources().getString(R.string.dead);
                break;
        }
        return label;
    }
    /**
     * Same fallback as getHealthLabel: an unmatched value keeps the Unknown label.
     */
    private String getStatusLabel(int value) {
        String label = getResources().getString(R.string.Unknown);
        switch (value) {
            case BatteryManager.BATTERY_STATUS_CHARGING :
                label = getResources().getString(R.string.charging);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                label = getResources().getString(R.string.discharging);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                label = getResources().getString(R.string.full);
                break;
            case  BatteryManager.BATTERY_STATUS_NOT_CHARGING :
                label = getResources().getString(R.string.not_charging);
                break;
        }
        return label;
    }

    /**
     * Built when the fragment is constructed, so the same instance is registered in onCreateView
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = 0;
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int percentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            // A missing extra gives 0, which getStatusLabel shows as Unknown.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            // Converts the raw level to a percentage with integer division, e.g. level 45 on scale
            // 50 gives 90. A missing level (-1) or a scale of 0 or less leaves level at 0 and
            // avoids dividing by zero.
            if (percentLevel >= 0 && scale > 0) level = (percentLevel * 100) / scale;

            arcProgress.setProgress(level);
            arcProgress.setBottomText(getStatusLabel(status));
            arcProgress.setBottomTextSize(32);
            // The capacity comes from a static field on MainActivity and is not computed here.
            capacityValue.setText(MainActivity.batteryCapacity+" mAh");
            // EXTRA_VOLTAGE is in millivolts, so 3850 becomes 3.85 through float division and
            // shows as "3.85v". A missing extra shows "0.0v".
            voltageValue.setText(voltage / 1000f + "v");
            healthValue.setText(getHealthLabel(health));

        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragmentbattery, container, false);

        // register battery receiver
        this.registerBatteryReceiver(getActivity());

        arcProgress = view.findViewById(R.id.arc_progress);

        healthValue = view.findViewById(R.id.healthvalue);
        // The capacity text goes into the view whose id is tempvalue.
        capacityValue = view.findViewById(R.id.tempvalue);
        voltageValue = view.findViewById(R.id.voltagevalue);

        ultraModeButton = view.findViewById(R.id.button2);
        ultraModeButton.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   Intent i = new Intent(getActivity(), UltraMode.class);
                                                   startActivity(i);
                                               }
                                           }
        );
        //ad

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.inter));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }
        });

        // Loading starts when the view is created, so the ad can load while a calibration runs. It
        // is shown only from the result dialog's ok button.
        interstitialAd.loadAd(adRequest);

        batteryButton = view.findViewById(R.id.buttonbat);
        batteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(getResources().getString(R.string.warning))
                        .setMessage(getResources().getString(R.string.startmessage))

                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            // Only the positive button starts a task. Each start replaces the
                            // reference, so onDestroy cancels only the most recently started task.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                    (calibrationTask = new BatteryFragment.CalibrationTask()).execute();
                            }
                        })

                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                alert.show();
            }
        });

        return view;
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it. The check is
     * case-sensitive: manufacturer "HTC" with model "HTC One" gives "HTC One", while "samsung"
     * with "SM-G960F" gives "Samsung SM-G960F".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every registration made in onCreateView must be matched here. Unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(batteryReceiver);
        // A calibration still running would reach the dialogs after the fragment is gone.
        if (calibrationTask != null) calibrationTask.cancel(true);
    }
    /**
     * The String parameters are ignored. Each progress value is the step number, from 1 to 100.
     */
    private class CalibrationTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Sets the upper bound of each step's sleep. Math.random() is in [0,1), so each sleep
         * lasts 0 to 999 ms, about 50 s on average over 100 steps.
         */
        final int taskDelay = 1000; //ms

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());

            progressDialog.setMessage(getResources().getString(R.string.detecting));

            progressDialog.setTitle(getResources().getString(R.string.calibrating));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // With cancelling turned off, the back key cannot close the progress dialog.
            // onPostExecute is the only place that dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            int i;
            for (i=0; i<100; i++){
                try {
                    // cancel(true) from onDestroy interrupts this sleep. The catch then marks the
                    // task cancelled, so AsyncTask runs onCancelled instead of onPostExecute.
                    Thread.sleep((long)(Math.random()*taskDelay));
                } catch (InterruptedException e) {
                    cancel(true);
                    e.printStackTrace();
                }
                publishProgress(i+1);
            }
            // The loop always ends with i at 100. onPostExecute does not use this result.
            return i;
        }



        @Override
        protected void onPostExecute(Integer result) {
            progressDialog.dismiss();

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(getResources().getString(R.string.finalmessagetitle))
                    .setMessage(getResources().getString(R.string.finalmessage))

                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            interstitialAd.show();
                        }
                    })

                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            // Created rather than shown straight from the builder, because getButton returns null
            // until the dialog has been shown. For the same reason, the negative button is
            // disabled only after show().
            resultDialog = alert.create();

            // The Handler binds to the calling thread, which for onPostExecute is the main thread.
            // After 20000 ms (20 s), the cancel button is enabled again, so until then only ok can
            // be pressed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resultDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
                }
            }, 20000);

            resultDialog.show();
            resultDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Values run from 1 to 100, matching the max of 100 set in onPreExecute.
            progressDialog.setProgress(values[0]);
            // Strict bounds leave gaps: 1 to 21, 40, 41, 60, 61, 80, 81 and 100 match no branch,
            // so the previous message stays. For example, the device-detected text set at 22 is
            // still shown at 41 and changes at 42.
            if (values[0] > 21 && values[0] < 40) {
                progressDialog.setMessage(getDeviceName() + " " + getResources().getString(R.string.detected));
            } else if (values[0] > 41 && values[0] < 60) {
                progressDialog.setMessage(getResources().getString(R.string.run_calibrate));
            } else if (values[0] > 61 && values[0] < 80) {
                progressDialog.setMessage(getResources().getString(R.string.model_calibrate) + " " + getDeviceName());
            } else if (values[0] > 81 && values[0] < 100) {
                progressDialog.setMessage(getResources().getString(R.string.comp_calibrate));
            }

        }
    }

}
