/*
 * Robolectric tests for MainActivity. They check that each page button swaps the fragment in the
 * container, and that boost kills other apps, empties the cache and reports in its dialog and in
 * the last_boost preferences. They also check that the boost dialog keeps its text across
 * recreation. page reads the fragment currently in R.id.container, while process and text build
 * fake processes and read dialog fields.
 */
package com.elravan.cleaner2018forandroid;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.elravan.cleaner2018forandroid.fragments.BatteryFragment;
import com.elravan.cleaner2018forandroid.fragments.CoolerFragment;
import com.elravan.cleaner2018forandroid.fragments.UninstallFragment;
import com.elravan.cleaner2018forandroid.fragments.VirusScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Object page(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void opensOnBatteryAndEachButtonShowsItsPage() {
        // A fresh start must show page 0, BatteryFragment.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(page(activity) instanceof BatteryFragment);
        // Ends on the battery button, so returning to a page that was already shown is covered
        // too.
        int[] buttons = {R.id.pageCooler, R.id.pageApps, R.id.pageVirus, R.id.pageBattery};
        Class<?>[] pages = {CoolerFragment.class, UninstallFragment.class, VirusScanFragment.class, BatteryFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Idling runs the posted page change before the container is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pages[i].isInstance(page(activity)));
        }
    }

    @Test
    public void boostKillsOtherAppsClearsCacheAndShowsTheDialog() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Three processes: this app's own, which boost skips, and two others, so the expected kill
        // count is 2.
        shadowOf(activityManager).setProcesses(Arrays.asList(
                process(Process.myPid(), activity.getPackageName()),
                process(Process.myPid() + 1, "com.example.one"),
                process(Process.myPid() + 2, "com.example.two")));
        File cacheFile = new File(activity.getCacheDir(), "old");
        try (FileOutputStream out = new FileOutputStream(cacheFile)) {
            // 1536 bytes is 1.5 KB, the cache figure expected below.
            out.write(new byte[1536]);
        }

        activity.findViewById(R.id.boost).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow reports the last package killed, which is com.example.two because boost goes
        // through the processes in order.
        assertEquals("com.example.two", shadowOf(activityManager).getBackgroundPackage());
        assertFalse(cacheFile.exists());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Processes killed: 2", text(dialog, R.id.txtDialogProcessKilled));
        // No memory is freed here, so the clamped difference formats as 0 B.
        assertEquals("Memory cleaned: 0 B", text(dialog, R.id.txtMemoryCleaned));
        assertEquals("Cache cleaned: 1.5 KB", text(dialog, R.id.txtCacheCleaned));
        // The same two labels are expected under cache_cleaned and memory_cleaned in last_boost.
        SharedPreferences lastBoost = activity.getSharedPreferences("last_boost", 0);
        assertEquals("1.5 KB", lastBoost.getString("cache_cleaned", null));
        assertEquals("0 B", lastBoost.getString("memory_cleaned", null));

        // The OK button must close the dialog.
        dialog.findViewById(R.id.btnDialogOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void boostDialogKeepsItsResultsWhenRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Boost runs before recreation so that the dialog holds a result to keep.
        controller.get().findViewById(R.id.boost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String killed = text(ShadowDialog.getLatestDialog(), R.id.txtDialogProcessKilled);

        // recreate destroys and rebuilds the activity; the dialog shown afterwards must show the
        // same kill count.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(killed, text(ShadowDialog.getLatestDialog(), R.id.txtDialogProcessKilled));
        // No file is written to the cache in this test, so cache_cleaned is expected to be 0 B.
        assertEquals("0 B", controller.get().getSharedPreferences("last_boost", 0).getString("cache_cleaned", null));
    }

    private static ActivityManager.RunningAppProcessInfo process(int pid, String packageName) {
        // Each fake process carries one package, named the same as the process.
        return new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName});
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
