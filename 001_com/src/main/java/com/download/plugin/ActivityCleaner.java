package com.download.plugin;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Releases what a plug-in screen put in its activity, so its views do not outlive it.
 */
public final class ActivityCleaner {
    public static final ActivityCleaner instance = new ActivityCleaner();

    public final void release(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.removeAllViews();
        }
    }
}
