package com.download.plugin;

import android.view.View;

/**
 * Hands clicks on the promo view's logo and button to its listener; without one the click is dropped.
 */
public final class ClickGuard implements View.OnClickListener {
    public final PromoView host;

    public ClickGuard(PromoView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        PromoListener listener = host.listener;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
