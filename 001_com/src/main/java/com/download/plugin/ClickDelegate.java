/*
 * Forwards view clicks to the overlay's clickListener, reading it at click time so a later
 * reassignment takes effect; when it is null the click is dropped.
 */
package com.download.plugin;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {
    public final BaseOverlay target;

    public ClickDelegate(BaseOverlay target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        View.OnClickListener listener = target.clickListener;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
