/*
 * Checks the apps page of MainActivity. It installs two packages flagged false with set sizes and
 * one flagged true, then opens the page and waits until the summary text is filled. It then checks
 * the row count, the summed size in the summary and the notes row's size. Tapping that row must
 * start an ACTION_DELETE intent for its package.
 */
package com.elravan.cleaner2018forandroid.fragments;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elravan.cleaner2018forandroid.Apps;
import com.elravan.cleaner2018forandroid.MainActivity;
import com.elravan.cleaner2018forandroid.R;
import com.elravan.cleaner2018forandroid.model.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UninstallFragmentTest {

    @Test
    public void listsUserAppsWithSizesAndUninstallsOnTap() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 3 * 1024 * 1024 = 3145728 bytes, which counts as 3 MB in steps of 1024.
        Apps.install(activity, "com.example.notes", false, 3 * 1024 * 1024);
        // 1024 * 1024 / 2 = 524288 bytes, half of a 1024-step megabyte.
        Apps.install(activity, "com.example.maps", false, 1024 * 1024 / 2);
        Apps.install(activity, "com.example.system", true, 1024 * 1024);

        // The list loads on a background thread, which waits for each size from the main looper.
        activity.findViewById(R.id.pageApps).performClick();
        TextView summary = activity.findViewById(R.id.topText);
        // An empty summary means loading has not finished. Sleeping gives the background thread
        // time to post, and idling then runs those posts on the main looper.
        while (summary.getText().length() == 0) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ListView list = activity.findViewById(R.id.listview);
        // This app itself is a user app too, with a size of 0.
        assertEquals(3, list.getAdapter().getCount());
        // 3145728 + 524288 + 0 = 3670016 bytes, and 3670016 / 1048576 = 3.5, giving 3.5 MB.
        assertEquals("3 apps, 3.5 MB", summary.getText().toString());
        AppItem notes = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            AppItem app = (AppItem) list.getAdapter().getItem(i);
            // The expected name is the last segment of the package name, so "notes" matches
            // com.example.notes.
            if (app.getName().equals("notes")) {
                notes = app;
                // getView with a null convertView builds a fresh row for that position, and
                // clicking it should start the uninstall.
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
        // If no row was named notes, notes is still null here and this line throws a
        // NullPointerException.
        assertEquals(3 * 1024 * 1024, notes.getSize());
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }
}
