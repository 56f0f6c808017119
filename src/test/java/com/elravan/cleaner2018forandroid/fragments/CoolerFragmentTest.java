/*
 * Drives the cooler page of MainActivity under Robolectric. Each test installs nine packages
 * through Apps.install, opens the page by clicking its tab, and feeds a battery temperature
 * through a sticky ACTION_BATTERY_CHANGED broadcast. It then checks the temperature readout, the
 * status text and colour, and the rows in the page's RecyclerView. The hot test also follows the
 * cool button into CPU_Activity, then advances the main looper two seconds to see the page return
 * to NORMAL with an empty list.
 */
package com.elravan.cleaner2018forandroid.fragments;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elravan.cleaner2018forandroid.Apps;
import com.elravan.cleaner2018forandroid.CPU_Activity;
import com.elravan.cleaner2018forandroid.MainActivity;
import com.elravan.cleaner2018forandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoolerFragmentTest {
    private MainActivity activity;

    @Before
    public void openCooler() {
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The packages are installed before the tab is clicked, so they already exist when the
        // cooler page first appears.
        for (int i = 1; i <= 8; i++) {
            Apps.install(activity, "com.example.app" + i, false, 0);
        }
        Apps.install(activity, "com.example.system", true, 0);
        activity.findViewById(R.id.pageCooler).performClick();
    }

    /**
     * The extra is in tenths of a degree Celsius, as BatteryManager defines it, so 312 is read as
     * 31.2°C.
     */
    private void sendTemperature(int tenths) {
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
        // The sticky broadcast reaches receivers through the main looper, so idling it delivers
        // the value before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void hotListsSixAppsAndCoolDownReturnsToNormal() {
        sendTemperature(312);
        assertEquals("31.2\u00B0C", text(R.id.batterytemp).getText().toString());
        assertEquals("OVERHEATED", text(R.id.showmain).getText().toString());
        assertEquals(activity.getColor(R.color.colorRed), text(R.id.showsec).getCurrentTextColor());
        RecyclerView apps = activity.findViewById(R.id.recycler_view);
        // Six rows are expected although nine packages were installed.
        assertEquals(6, apps.getChildCount());
        // Each row's appName view holds a whole number of megabytes, such as 12MB, which is what
        // the pattern \d+MB accepts.
        assertTrue(((TextView) apps.getChildAt(0).findViewById(R.id.appName)).getText().toString().matches("\\d+MB"));

        activity.findViewById(R.id.coolbutton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CPU_Activity.class.getName(), started.getComponent().getClassName());
        // The CPU_Activity is built from the intent that was actually started, so it receives
        // whatever extras the cooler page put on it.
        CPU_Activity cpu = Robolectric.buildActivity(CPU_Activity.class, started).setup().get();
        assertEquals(6, ((RecyclerView) cpu.findViewById(R.id.recycler_view)).getChildCount());

        // Two seconds of main-looper time let the page's delayed work run. After that the status
        // reads NORMAL, the same list view has no rows, and a further tap only shows a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("NORMAL", text(R.id.showmain).getText().toString());
        assertEquals(0, apps.getChildCount());
        activity.findViewById(R.id.coolbutton).performClick();
        assertEquals("The phone is already cool", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void belowThirtyListsNoApps() {
        // 250 tenths gives 25.0°C, under the thirty degrees the test name refers to, so the page
        // lists nothing.
        sendTemperature(250);
        assertEquals("25.0\u00B0C", text(R.id.batterytemp).getText().toString());
        assertEquals("NORMAL", text(R.id.showmain).getText().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());
    }
}
