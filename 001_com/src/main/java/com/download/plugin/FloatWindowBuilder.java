/*
 * Builds and shows a floating window. setOffset fills a FloatConfig, and show records the window's
 * holder under its tag in the shared FloatRegistry.manager window map. show returns early for a
 * tag already in the map, so each tag has at most one entry. If the host activity's window has no
 * token yet, showing is postponed by posting DeferredShowRunnable to the content view. Otherwise
 * the layout is built and attached at once.
 */
package com.download.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

public final class FloatWindowBuilder {
    public final Context context;
    public final FloatConfig config;

    public FloatWindowBuilder(Context ctx) {
        context = ctx;
        config = new FloatConfig();
    }

    public final FloatWindowBuilder setOffset(Integer x, Integer y) {
        FloatConfig fc = config;
        // Anchors the window to the bottom end corner, overwriting any earlier gravity, and stores
        // the pair as the offset.
        fc.gravity = Gravity.END | Gravity.BOTTOM;
        Pair<Integer, Integer> pr = new Pair<>(x, y);
        fc.offset = pr;
        return this;
    }

    public final void show() {
        boolean alreadyShown = false;
        Context ctx = context;
        FloatWindowManager cp = FloatRegistry.manager;
        FloatConfig cf = config;
        try {
            // An empty tag gets the default name before the lookup, so all untagged windows share
            // one slot and a second untagged show returns early.
            if (TextUtils.isEmpty(cf.tag)) {
                cf.tag = "float_tag_defalut";
            }
            alreadyShown = cp.windowMap.containsKey(cf.tag);
        } catch (Exception e) {
        }
        if (alreadyShown) {
            return;
        }
        try {
            FloatHolder fh = new FloatHolder(ctx, cf);
            FloatWindowEntry cs = new FloatWindowEntry(cp, cf, fh);
            IBinder windowToken;
            try {
                Activity activity;
                if (ctx instanceof Activity) {
                    activity = (Activity) ctx;
                } else {
                    activity = ActivityTracker.getTopActivity();
                }
                if (activity != null) {
                    windowToken = activity.getWindow().getDecorView().getWindowToken();
                } else {
                    windowToken = null;
                }
            } catch (Exception e) {
                windowToken = null;
            }
            if (windowToken == null) {
                // Window not attached yet: show once the content view is ready
                Context holderContext = fh.context;
                // When the holder's context is not an Activity, the top tracked activity is used.
                // If that is null the call throws, and the outer catch ends show without any
                // window.
                View content = (holderContext instanceof Activity ? (Activity) holderContext
                        : ActivityTracker.getTopActivity()).findViewById(android.R.id.content);
                if (content != null) {
                    content.post(new DeferredShowRunnable(fh, cs));
                }
            } else {
                boolean shown;
                try {
                    fh.floatLayout = new FloatLayout(fh.context, fh.config);
                    fh.createLayoutParams();
                    fh.attachView();
                    shown = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    shown = false;
                }
                // Only a successful attach is recorded, so after a failure the tag stays free and
                // a later show with the same tag can try again.
                if (shown) {
                    ConcurrentHashMap windows = cs.manager.windowMap;
                    FloatConfig shownConfig = cs.config;
                    if (TextUtils.isEmpty(shownConfig.tag)) {
                        shownConfig.tag = "float_tag_defalut";
                    }
                    windows.put(shownConfig.tag, cs.holder);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
