package com.download.plugin;

import android.view.View;

/**
 * Takes a click and does nothing with it, so it goes no further.
 */
public final class PlaceholderClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
