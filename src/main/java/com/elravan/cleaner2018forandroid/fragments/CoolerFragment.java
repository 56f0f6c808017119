/*
 * Shows battery temperature by listening to the system's battery-changed broadcasts. onCreateView
 * inflates the layout, registers batteryReceiver and puts the views in a normal state. Each
 * broadcast writes the temperature, and at 30 degrees or more it switches the views to a warning
 * state, fills a horizontal list through loadInstalledApps and arms the cool button. Pressing that
 * button opens CPU_Activity and, two seconds later, returns the views to the normal state. The
 * receiver and loadInstalledApps share overheatApps, adapter and appCount. The receiver is
 * unregistered once the list is full, or in onDestroy.
 */
package com.elravan.cleaner2018forandroid.fragments;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elravan.cleaner2018forandroid.AppInfo;
import com.elravan.cleaner2018forandroid.AppListAdapter;
import com.elravan.cleaner2018forandroid.CPU_Activity;
import com.elravan.cleaner2018forandroid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CoolerFragment extends Fragment {
    ImageView tempImageView;
    View rootView;
    TextView mainStatusView, subStatusView, noOverheatView, batteryTempView;
    Button coolButton;
    RecyclerView recyclerView;
    AppListAdapter adapter;
    float temperature;
    /**
     * Static, so this list outlives the fragment instance and is reachable as
     * CoolerFragment.overheatApps; each hot broadcast replaces it with a new empty list.
     */
    public static List<AppInfo> overheatApps;
    List<AppInfo> overheatAppList;
    int appCount = 0;

    public CoolerFragment() {
        // Required empty public constructor
    }



    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so this runs with the current battery state
     * soon after registering and then again on every battery change.
     */
    BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

           try {
               // The extra is in tenths of a degree Celsius: 312 becomes 31.2f. If the extra is
               // missing, the default gives 0.0.
               temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)/10.0f;


               batteryTempView.setText(temperature + "\u00B0C");
               // A reading of 31.2 takes this branch. A reading of 29.9 only updates the
               // temperature text and leaves the rest of the screen as it was.
               if(temperature>=30){
                   // Fresh lists and a zeroed count make each hot broadcast build its list from
                   // scratch instead of appending to the previous one.
                   overheatApps = new ArrayList<>();
                   overheatAppList = new ArrayList<>();
                   appCount = 0;
                   tempImageView.setImageResource(R.drawable.temperaturebad);
                   mainStatusView.setText(R.string.overheatactivity);
                   mainStatusView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                   subStatusView.setText(R.string.appcausing);
                   noOverheatView.setText("");
                   // Replaces the toast-only listener set in onCreateView, and is set again on
                   // every hot broadcast.
                   coolButton.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {

                           Intent intent = new Intent(getActivity(), CPU_Activity.class);
                           startActivity(intent);

                           // The Handler is created on the main thread, so run executes there 2000
                           // ms after the press.
                           Handler handler = new Handler();
                           handler.postDelayed(new Runnable() {
                               public void run() {

                                   noOverheatView.setText(R.string.noappcausing);
                                   mainStatusView.setText("NORMAL");
                                   mainStatusView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccentGreen));
                                   subStatusView.setText(R.string.cpunormal);
                                   subStatusView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccentGreen));
                                   tempImageView.setImageResource(R.drawable.temperaturegood);
                                   // This is a fixed text, not a reading; the next broadcast that
                                   // is handled overwrites it.
                                   batteryTempView.setText("25.3\u00B0C");
                                   // Removing the adapter empties the visible list.
                                   recyclerView.setAdapter(null);

                               }
                           }, 2000);
                           // After the first press, further presses only show the toast, until a
                           // later hot broadcast sets the line-74 listener again.
                           coolButton.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {

                                   Toast.makeText(getActivity(),R.string.cpualready,Toast.LENGTH_SHORT).show();
                               }
                           });

                       }
                   });

                   // setTextAppearance(int) exists only from API 23, so older devices use the
                   // Context overload. The color is set after the appearance so that the
                   // appearance does not override it.
                   if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
                       subStatusView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                       subStatusView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                   }else {
                       subStatusView.setTextAppearance(android.R.style.TextAppearance_Small);
                       subStatusView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));


                   }
                   recyclerView.setItemAnimator(new a.a.a.a.b());
                   recyclerView.getItemAnimator().setAddDuration(10000L);
                   // The adapter wraps the same overheatApps list that loadInstalledApps appends
                   // to, so its notifyDataSetChanged calls show each addition.
                   adapter = new AppListAdapter(overheatApps);
                   LinearLayoutManager horizontalLayoutManager
                           = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                   recyclerView.setLayoutManager(horizontalLayoutManager);
                   recyclerView.setItemAnimator(new a.a.a.a.c(new OvershootInterpolator(1f)));
                   recyclerView.computeHorizontalScrollExtent();
                   recyclerView.setAdapter(adapter);
                   // Runs synchronously on the main thread inside onReceive, so the whole scan of
                   // packages happens before the broadcast returns.
                   loadInstalledApps();

               }
           }catch (Exception ignored){

           }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragmentcooler, container, false);

        // If any step throws, the inflated rootView is still returned with only the steps before
        // it applied.
        try{
        // Registered before the views are looked up.
        getActivity().registerReceiver(this.batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        recyclerView = rootView.findViewById(R.id.recycler_view);

        tempImageView =(ImageView)rootView.findViewById(R.id.tempimg);
        mainStatusView = rootView.findViewById(R.id.showmain);
        subStatusView = rootView.findViewById(R.id.showsec);
        coolButton = rootView.findViewById(R.id.coolbutton);
        noOverheatView = rootView.findViewById(R.id.nooverheating);
        mainStatusView.setText("NORMAL");
        subStatusView.setText(R.string.cpunormal);
        noOverheatView.setText(R.string.noappcausing);
        // This initial listener only reports that the CPU is already normal; the receiver replaces
        // it when the temperature is high.
        coolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(),R.string.cpualready,Toast.LENGTH_SHORT).show();
            }
        });

        tempImageView.setImageResource(R.drawable.temperaturegood);

        batteryTempView = rootView.findViewById(R.id.batterytemp);

        }catch(Exception ignored){

        }

        return rootView;
    }
    /**
     * appCount is reset with each new list. Apps are added while it is 0 to 5, so six at most. The
     * seventh candidate unregisters the receiver and stops the loop.
     */
    public void loadInstalledApps() {
        PackageManager packageManager = getActivity().getPackageManager();
        List<ApplicationInfo> apps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        if(apps != null) {
            for(int i =0 ; i<apps.size(); i++) {
                String packageName = apps.get(i).packageName;
                // Skips this application's own package.
                if(!packageName.equals(getActivity().getPackageName())){
                    try {

                        ApplicationInfo app = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        AppInfo appInfo = new AppInfo();

                        // Size label: APK size in MB plus a fixed offset
                        File file = new File(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).publicSourceDir);
                        // Integer division drops the remainder: a 45,600,000-byte APK gives 45 +
                        // 20 = 65, labelled "65MB".
                        long length = 20 + (file.length() / 1000000);

                        appInfo.setSizeLabel(length + "MB");
                        Drawable drawable = getActivity().getPackageManager().getApplicationIcon(apps.get(i).packageName);
                        appInfo.setIcon(drawable);


                        // Apps with the FLAG_SYSTEM bit are skipped, so only apps without it are
                        // listed.
                        boolean isSystemApp = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

                        if(!isSystemApp){


                            // Unregistering here stops further battery broadcasts from rebuilding
                            // the list once six apps are shown.
                            if(appCount>5){
                                getActivity().unregisterReceiver(batteryReceiver);
                                break;
                            }
                            appCount++;
                                overheatApps.add(appInfo);
                        }
                        // Called for every package that is not this app's own, including system
                        // apps that added nothing.
                        adapter.notifyDataSetChanged();

                    } catch (PackageManager.NameNotFoundException ignored) {
                        //app not found
                    }
                }

            }
        }
        if(overheatApps.size()>1) {
            adapter = new AppListAdapter(overheatApps);
            adapter.notifyDataSetChanged();
        }


    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // The receiver may already have been unregistered by loadInstalledApps. In that case
            // unregisterReceiver throws IllegalArgumentException, which the catch absorbs.
            getActivity().unregisterReceiver(batteryReceiver);
        }catch (Exception ignored){

        }
    }

}
