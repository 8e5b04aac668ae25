package com.download.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

/**
 * One float window: its config, root view and window params, added to the activity's window.
 */
public final class FloatHolder {
    public final Context context;
    public final FloatConfig config;
    public FloatLayout floatLayout;
    public WindowManager windowManager;
    public WindowManager.LayoutParams params;

    public FloatHolder(Context context, FloatConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * A panel over the given (else the top tracked) activity, sized to its content, placed by the
     * config's gravity and offset; it does not take the keyboard focus.
     */
    public final void createLayoutParams() {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityTracker.getTopActivity();
        windowManager = activity.getWindowManager();
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.token = activity.getWindow().getDecorView().getWindowToken();
        params.gravity = config.gravity;
        params.x = config.offset.first;
        params.y = config.offset.second;
    }

    /**
     * Adds the root view to the window; dragging it moves the window.
     */
    public final void attachView() {
        floatLayout.setOnTouchListener(new FloatingWindowController(windowManager, params));
        windowManager.addView(floatLayout, params);
    }
}
