package com.download.plugin;

import android.app.Activity;
import android.view.View;

/**
 * Hands clicks on the promo view's logo to its listener; without one the click is dropped.
 */
public final class LogoClickListener implements View.OnClickListener {
    public final PromoView host;
    public final Activity activity;

    public LogoClickListener(PromoView host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PromoListener listener = host.listener;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
