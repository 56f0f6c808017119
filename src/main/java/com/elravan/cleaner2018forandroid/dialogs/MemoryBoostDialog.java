package com.elravan.cleaner2018forandroid.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elravan.cleaner2018forandroid.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MemoryBoostDialog extends DialogFragment implements View.OnClickListener {

    InterstitialAd interstitialAd;
    private TextView processKilledView;
    private String processKilled;
    private TextView memoryCleanedView;
    private String memoryCleaned;
    private TextView cacheCleanedView;
    private String cacheCleaned;
    private Button okButton;
    private Dialog dialog = null;

    /**
     * Stores this run's results under "last_boost" and then shows them. It reads the text views
     * assigned in onCreateDialog, so it must not run before onCreateDialog has looked them up.
     */
    public void updateResults() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Date date = cal.getTime();
        // Two-digit day and month, a 12-hour clock (hh) and an AM/PM marker (a), in the default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        SharedPreferences pref = getActivity().getSharedPreferences("last_boost", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("boost_time", sdf.format(date));
        editor.putString("memory_cleaned",getMemoryCleaned());
        editor.putString("cache_cleaned",getCacheCleaned());
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
        Resources r = getResources();
        String killed = r.getString(R.string.killed);
        String mem=r.getString(R.string.mem_cleaned);
        String cache=r.getString(R.string.cache_cleaned);
        processKilledView.setText(String.format(killed, getProcessKilled()));
        memoryCleanedView.setText(String.format(mem, getMemoryCleaned()));
        cacheCleanedView.setText(String.format(cache, getCacheCleaned()));
    }

    public String getProcessKilled() {
        return processKilled;
    }
    public String getMemoryCleaned() {
        return memoryCleaned;
    }
    public String getCacheCleaned() {
        return cacheCleaned;
    }
    public void setProcessKilled(String processKilled) {
        this.processKilled = processKilled;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // requestFeature must be called before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.memorydialog);
        // The window background is transparent, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        processKilledView = dialog.findViewById(R.id.txtDialogProcessKilled);
        memoryCleanedView = dialog.findViewById(R.id.txtMemoryCleaned);
        cacheCleanedView = dialog.findViewById(R.id.txtCacheCleaned);
        okButton = dialog.findViewById(R.id.btnDialogOK);
        okButton.setOnClickListener(this);
        // Must follow the findViewById calls above, because updateResults writes into those views.
        // A dialog recreated by the system has no results; its views keep the shown text.
        if (savedInstanceState == null) updateResults();

        // ad
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.inter));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }
        });
        interstitialAd.loadAd(adRequest);

        return dialog;
    }
    public void setMemoryCleaned(String memoryCleaned) {
        this.memoryCleaned = memoryCleaned;
    }
    public void setCacheCleaned(String cache) {
        this.cacheCleaned = cache;
    }

    @Override
    public void onClick(View view) {

        // interstitialAd is assigned in onCreateDialog, the same place this listener is attached, so
        // it is set before any click can arrive.
        interstitialAd.show();
        dismiss();

    }
}
