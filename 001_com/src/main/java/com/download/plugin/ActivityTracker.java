package com.download.plugin;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows the activity on top (issue 4 writes only the member its files call).
 */
public final class ActivityTracker {

    public static WeakReference<Activity> topActivity;

    public static Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }
}
