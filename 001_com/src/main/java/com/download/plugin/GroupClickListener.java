package com.download.plugin;

import android.view.View;

/**
 * Copies the ID shown in the earnings screen's title bar, for the user to give in the group.
 */
public final class GroupClickListener implements View.OnClickListener {
    public final EarningsView host;

    public GroupClickListener(EarningsView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ClipboardUtil.copyToClipboard(host.activity, String.valueOf(host.mediaIdView.getText()));
    }
}
