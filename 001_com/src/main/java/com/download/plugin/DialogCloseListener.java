package com.download.plugin;

import android.view.View;

/**
 * The promo popup's close button: tells the popup's dismiss listener, if one is set.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final PromoPopupView host;

    public DialogCloseListener(PromoPopupView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Dismissable listener = host.dismissListener;
        if (listener != null) {
            listener.dismiss();
        }
    }
}
