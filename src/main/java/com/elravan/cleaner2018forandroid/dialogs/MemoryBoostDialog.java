package com.elravan.cleaner2018forandroid.dialogs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.app.DialogFragment;
import android.view.View;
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
     * assigned in c, so it must not run before c has looked them up.
     */
    public void updateResults() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Date date = cal.getTime();
        // Two-digit day and month, a 12-hour clock (hh) and an AM/PM marker (a), in the default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        SharedPreferences pref = getActivity().getSharedPreferences("last_boost", 0);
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
        String cacheCleaned = getCacheCleaned();
        cacheCleanedView.setText(String.format(cache, cacheCleaned));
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
        dialog.getWindow().setFlags(4, 4);
        // requestFeature must be called before setContentView, or the window throws.
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setFlags(1024, 1024);
        dialog.setContentView(R.layout.memorydialog);
        // A colour of 0 has zero alpha, so the window background is transparent and only the
        // layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        processKilledView = (TextView) dialog.findViewById(R.id.txtDialogProcessKilled);
        memoryCleanedView = (TextView) dialog.findViewById(R.id.txtMemoryCleaned);
        cacheCleanedView = (TextView) dialog.findViewById(R.id.txtCacheCleaned);
        okButton = (Button) dialog.findViewById(R.id.btnDialogOK);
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

        // interstitialAd is assigned in c, the same place this listener is attached, so it is set
        // before any click can arrive.
        interstitialAd.show();
        dismiss();

    }
}
