/*
 * Posts work to the main looper through one Handler, made the first time it is needed.
 */
package com.download.plugin;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class UiHandler {
    public static Handler handler;

    /**
     * It is synchronized so racing first calls make only one Handler. post calls it too, so
     * posting works before anyone calls init.
     */
    public static synchronized void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static void post(Runnable task) {
        init();
        handler.post(task);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
