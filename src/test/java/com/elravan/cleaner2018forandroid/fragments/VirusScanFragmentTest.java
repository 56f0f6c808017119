/*
 * Exercises the virus scan page of MainActivity under Robolectric. Setup installs two packages,
 * one of which every scan is expected to report as a threat. It makes AsyncTask work run inline
 * and opens the page. Each test then sets the Wi-Fi state and the "wifi" preference, taps the main
 * button, and checks the counts, the button label, the saved and shown last-scan dates, and the
 * repair dialog. Setup idles the main looper once, so the page's first load has finished before
 * any test asserts.
 */
package com.elravan.cleaner2018forandroid.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.elravan.cleaner2018forandroid.Apps;
import com.elravan.cleaner2018forandroid.MainActivity;
import com.elravan.cleaner2018forandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VirusScanFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openVirusScan() {
        // The controller is kept so a test can pause and resume the same activity later.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Apps.install(activity, "com.example.notes", false, 0);
        Apps.install(activity, "org.me.androidapplication1", false, 0);
        // Runnable::run executes each AsyncTask on the calling thread at once. This is set before
        // the tab click, so work started when the page opens is inline too, and one idle after a
        // tap finishes a scan.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.findViewById(R.id.pageVirus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setWifi(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported as available with subtype 0 either way; only the detailed state and
        // the plain state follow the connected argument.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tapScan() {
        activity.findViewById(R.id.mainbutton).performClick();
        // The inline task only posts its results to the main looper, so idling is needed before
        // the labels change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheInstalledCount() {
        // This app itself is installed too.
        assertEquals("3", text(R.id.installedResult));
    }

    @Test
    public void scanOnWifiFindsTheThreatAndRepairUninstallsIt() {
        setWifi(true);
        tapScan();
        assertEquals("1", text(R.id.infectedResult2));
        // Three scanned matches the installed count of three, which includes this app.
        assertEquals("3", text(R.id.scannedResult));
        assertEquals("Threats found", text(R.id.maintext));
        assertEquals("Scan device", text(R.id.mainbutton));
        // The saved value uses dd-MMM-yyyy under the key "Last Scan", while the label checked
        // after resume uses dd-MM-yyyy. Both are built from today's date.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()),
                PreferenceManager.getDefaultSharedPreferences(activity).getString("Last Scan", null));

        // Pausing and resuming makes the page refresh on resume. Only then does it show the
        // last-scan label and the repareerror view.
        controller.pause().resume();
        assertEquals("Last scan: " + new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(R.id.lastScan));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.repareerror).getVisibility());

        activity.findViewById(R.id.repareerror).performClick();
        AlertDialog results = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog item shows the last segment of the flagged package's name.
        assertEquals("androidapplication1", shadowOf(results).getItems()[0].toString());
        // Choosing the item must start an ACTION_DELETE intent for the full package name.
        shadowOf(results).clickOnItem(0);
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.me.androidapplication1", uninstall.getDataString());
    }

    @Test
    public void tapAfterAFinishedScanScansAgain() {
        setWifi(true);
        tapScan();
        // com.android.root is installed after the first scan, so the second tap must scan again
        // and count it, giving 2.
        Apps.install(activity, "com.android.root", false, 0);
        tapScan();
        assertEquals("2", text(R.id.infectedResult2));
    }

    @Test
    public void secondTapWhileScanningStops() {
        setWifi(true);
        // This executor drops every task, so the scan never completes and the page stays in its
        // scanning state. The second tap must stop it and restore the label.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        tapScan();
        assertEquals("Stop scan", text(R.id.mainbutton));
        tapScan();
        assertEquals("Scan device", text(R.id.mainbutton));
    }

    @Test
    public void offWifiWithTheWifiPreferenceAsksFirst() {
        setWifi(false);
        // commit() writes synchronously, so the preference is stored before the tap reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("wifi", true).commit();
        tapScan();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Wi-Fi", shadowOf(ask).getTitle().toString());
        // The positive button goes on with the scan despite the missing Wi-Fi, and the idle then
        // finishes it inline.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(R.id.infectedResult2));
    }

    @Test
    public void offWifiWithoutThePreferenceScansAtOnce() {
        // A device without Wi-Fi hardware has no Wi-Fi network info at all.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Here the Wi-Fi info is null, and the "wifi" preference is left unset, so the tap scans
        // without asking.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        tapScan();
        assertEquals("1", text(R.id.infectedResult2));
    }
}
