/*
 * Click handler for a retry action: it asks the host's recycler, if present, to refresh with true,
 * then forwards the same click to the host's retryClickListener, if that is set.
 */
package com.download.plugin;

import android.view.View;

import com.zb.sdk.recycler.AndroidSupport;

public final class RetryClickListener implements View.OnClickListener {
    public final EarningsView host;

    public RetryClickListener(EarningsView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        AndroidSupport androidSupport = this.host.recycler;
        if (androidSupport != null) {
            androidSupport.refresh(true);
        }
        View.OnClickListener onClickListener = this.host.retryClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
