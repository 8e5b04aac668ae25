/*
 * Binds each AppItem to a checked-text list row for the EarningsView host, reusing rows that the
 * list hands back.
 */
package com.download.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.zb.sdk.recycler.AndroidSupport;

/**
 * The earnings screen's app list: one row per app, its name, checked when the app is installed.
 */
public final class AppListAdapter extends AndroidSupport.Adapter {
    public final EarningsView host;
    public final Context context;

    public AppListAdapter(EarningsView host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; otherwise one is inflated from the platform's checked
        // list item layout, not attached to parent, which the list does itself.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false));
        AppItem item = (AppItem) getItem(position);
        row.setText(item.appName);
        // Set on every bind so a reused row does not keep the previous app's check.
        row.setChecked(item.installed);
        return row;
    }
}
