package com.download.plugin;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread (issue 4 writes only the member its files call).
 */
public final class UiHandler {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
