/*
 * Robolectric tests for the battery page inside MainActivity. They check how battery broadcasts
 * show in the arc and value fields, and how calibration steps through its progress messages to a
 * result dialog. They also check that leaving mid-calibration does not crash and that the ultra
 * button opens UltraMode. start builds a fresh activity for each test, and sendBattery delivers a
 * battery intent and runs the main looper so the page has handled it before any check.
 */
package com.elravan.cleaner2018forandroid.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.elravan.cleaner2018forandroid.BatteryModes.UltraMode;
import com.elravan.cleaner2018forandroid.MainActivity;
import com.elravan.cleaner2018forandroid.R;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void sendBattery(Intent battery) {
        // Every battery intent gets 3850 mV, which the page is expected to show as "3.85v"; a
        // sticky broadcast also reaches receivers that register later.
        activity.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_VOLTAGE, 3850));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheBatteryState() {
        // Level 45 of a scale of 50 is expected to show as 90 percent on the arc.
        sendBattery(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        ArcProgress arc = activity.findViewById(R.id.arc_progress);
        assertEquals(90, arc.getProgress());
        assertEquals("Charging", arc.getBottomText());
        assertTrue(MainActivity.batteryCapacity > 0);
        assertEquals(MainActivity.batteryCapacity + " mAh", text(R.id.tempvalue));
        assertEquals("3.85v", text(R.id.voltagevalue));
        assertEquals("Good", text(R.id.healthvalue));
    }

    @Test
    public void missingStatusAndHealthShowUnknown() {
        // With no status or health extras, both are expected to read "Unknown".
        sendBattery(new Intent(Intent.ACTION_BATTERY_CHANGED));
        assertEquals("Unknown", ((ArcProgress) activity.findViewById(R.id.arc_progress)).getBottomText());
        assertEquals("Unknown", text(R.id.healthvalue));
    }

    @Test
    public void calibrationRunsThroughItsStepsToTheResult() throws Exception {
        activity.findViewById(R.id.buttonbat).performClick();
        // Confirms the calibration prompt; after that, the latest dialog is expected to be the
        // progress dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        Set<String> messages = new LinkedHashSet<String>();
        // Polls in real time because the steps advance off the main thread. Each idle runs what
        // they posted, and the set keeps each distinct message once, in order.
        while (progress.isShowing()) {
            messages.add(shadowOf(progress).getMessage().toString());
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(messages.contains("Detecting device…"));
        assertTrue(messages.contains("Running calibration…"));
        assertTrue(messages.contains("Completing calibration…"));

        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Calibration done", shadowOf(result).getTitle().toString());
        // The result dialog's negative button starts disabled and is expected to be enabled after
        // 20 seconds of looper time.
        assertFalse(result.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(result.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled());
    }

    @Test
    public void leavingDuringCalibrationDoesNotCrash() {
        List<Runnable> queued = new ArrayList<Runnable>();
        // Captures the task's work instead of running it, so it can be run after the activity is
        // gone.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        activity.findViewById(R.id.buttonbat).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is torn down while the calibration task is still pending.
        controller.pause().stop().destroy();
        // Running the queued work and what it posts must not throw; there is no other assertion.
        queued.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ultraModeButtonOpensUltraMode() {
        activity.findViewById(R.id.button2).performClick();
        // Checks only the intent that was started, not that UltraMode actually opened.
        assertEquals(UltraMode.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
