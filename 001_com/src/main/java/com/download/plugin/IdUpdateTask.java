/*
 * Runnable that calls IdentifierUpdater.updateId with its stored context and catches every
 * Throwable, errors included, so a failed update never propagates to the running thread.
 */
package com.download.plugin;

import android.content.Context;

public final class IdUpdateTask implements Runnable {
    public final Context context;

    public IdUpdateTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            IdentifierUpdater.updateId(this.context);
        } catch (Throwable ignored) {
        }
    }
}
