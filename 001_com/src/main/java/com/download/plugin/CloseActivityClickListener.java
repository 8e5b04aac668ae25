/*
 * Click handler that finishes the activity held by its host screen; the host is cast to
 * BasePluginActivityDelegate, and a failed cast or any other exception is swallowed, so the click
 * then does nothing.
 */
package com.download.plugin;

import android.app.Activity;
import android.view.View;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final PluginScreen host;

    public CloseActivityClickListener(PluginScreen host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        try {
            BasePluginActivityDelegate delegate = (BasePluginActivityDelegate) this.host;
            Activity activity = delegate.activity;
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception ignored) {
        }
    }
}
