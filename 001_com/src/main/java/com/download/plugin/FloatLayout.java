package com.download.plugin;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The float window's root view, the one added to the window manager.
 */
public final class FloatLayout extends FrameLayout {
    public final FloatConfig config;

    public FloatLayout(Context context, FloatConfig config) {
        super(context);
        this.config = config;
    }
}
