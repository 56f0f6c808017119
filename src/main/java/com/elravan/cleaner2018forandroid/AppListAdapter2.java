/*
 * Backs a ListView with AppItem rows. getView reuses or inflates an app_row, fills in the icon,
 * name and formatted size, and sets a click that opens the system uninstall screen for that row's
 * package. Item ids are positions, so they shift whenever the list changes.
 */
package com.elravan.cleaner2018forandroid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravan.cleaner2018forandroid.model.AppItem;
import com.elravan.cleaner2018forandroid.utils.SizeFormatter;

import java.util.List;

/**
 * A row per app: icon, label and size. Tapping a row asks the system to uninstall that app.
 */
public class AppListAdapter2 extends BaseAdapter {
    private final Context context;
    private final List<AppItem> apps;

    public AppListAdapter2(Context context, List<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppItem getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already has the layout, so only rows with no view to reuse are
        // inflated.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.app_row, parent, false);
        // Final so that the click listener below can capture this row's app.
        final AppItem app = getItem(position);
        ((ImageView) row.findViewById(R.id.appIcon)).setImageDrawable(app.getIcon());
        ((TextView) row.findViewById(R.id.appName)).setText(app.getName());
        ((TextView) row.findViewById(R.id.appSize)).setText(SizeFormatter.format(app.getSize()));
        // The listener is set on every call because a reused row would otherwise still uninstall
        // the app it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getPackageName())));
            }
        });
        return row;
    }
}
