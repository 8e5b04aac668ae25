package com.download.plugin;

/**
 * Shows a float window once its activity's content view is attached (FloatWindowBuilder posts it
 * there when the window had no token yet), and registers it under its tag.
 */
public final class DeferredShowRunnable implements Runnable {
    public final FloatHolder holder;
    public final CodecSet codecSet;

    public DeferredShowRunnable(FloatHolder holder, CodecSet codecSet) {
        this.holder = holder;
        this.codecSet = codecSet;
    }

    @Override
    public final void run() {
        // Shows posted twice with one tag: the first to run keeps the slot.
        if (codecSet.manager.windowMap.containsKey(codecSet.config.tag)) {
            return;
        }
        try {
            holder.floatLayout = new FloatLayout(holder.context, holder.config);
            holder.createLayoutParams();
            holder.attachView();
            codecSet.manager.windowMap.put(codecSet.config.tag, codecSet.holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
