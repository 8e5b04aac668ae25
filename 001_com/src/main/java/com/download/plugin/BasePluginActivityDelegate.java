package com.download.plugin;

import android.app.Activity;

import com.zb.sdk.activity.ZbActivity;

/**
 * A plug-in screen run inside the SDK host's activity: the host sets activity and zbActivity
 * (the same activity, as the host's API), calls onAfterCreate(savedInstanceState, intent) and,
 * when it is destroyed, onDestroy.
 */
public abstract class BasePluginActivityDelegate implements PluginScreen {
    public Activity activity;
    public ZbActivity zbActivity;

    public final Activity getActivity() {
        return activity;
    }

    /**
     * Lets go of the host.
     */
    public void onDestroy() {
        activity = null;
        zbActivity = null;
    }
}
