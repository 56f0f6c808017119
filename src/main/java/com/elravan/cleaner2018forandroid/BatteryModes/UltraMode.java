/*
 * Opens the ultramode layout and sets this window's brightness to the lowest override. The
 * override lasts only while this window is shown and leaves the system brightness setting
 * unchanged.
 */
package com.elravan.cleaner2018forandroid.BatteryModes;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.elravan.cleaner2018forandroid.R;

/**
 * Ultra power mode: while it is open, its window runs the screen at the lowest brightness.
 */
public class UltraMode extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ultramode);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
        getWindow().setAttributes(params);
    }
}
