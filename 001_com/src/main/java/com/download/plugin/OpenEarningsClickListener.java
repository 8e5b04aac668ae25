/*
 * A click starts the SDK host activity with the plug-in page's class name as its delegate, and
 * swallows any error the launch throws.
 */
package com.download.plugin;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zb.sdk.activity.ZbActivity;

/**
 * Opens the plug-in's page (FragmentHostActivity) in the SDK host's activity, from the earnings
 * entries.
 */
public final class OpenEarningsClickListener implements View.OnClickListener {
    public final Context context;

    public OpenEarningsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(context, ZbActivity.class);
            // The delegate is given by class name, and ZbActivity looks the page up by it.
            intent.putExtra(ZbActivity.EXTRA_DELEGATE, FragmentHostActivity.class.getName());
            // NEW_TASK is needed because the context may not be an activity, and starting an
            // activity from a non-activity context without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
