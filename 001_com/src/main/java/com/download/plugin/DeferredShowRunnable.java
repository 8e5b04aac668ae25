package com.download.plugin;

/**
 * Shows a float window once its activity's content view is attached (FloatWindowBuilder posts it
 * there when the window had no token yet), and registers it under its tag.
 */
public final class DeferredShowRunnable implements Runnable {
    public final FloatHolder holder;
    public final FloatWindowEntry entry;

    public DeferredShowRunnable(FloatHolder holder, FloatWindowEntry entry) {
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public final void run() {
        // Shows posted twice with one tag: the first to run keeps the slot.
        if (entry.manager.windowMap.containsKey(entry.config.tag)) {
            return;
        }
        try {
            holder.floatLayout = new FloatLayout(holder.context, holder.config);
            holder.createLayoutParams();
            holder.attachView();
            entry.manager.windowMap.put(entry.config.tag, entry.holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
