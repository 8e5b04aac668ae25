/*
 * Runnable that hands one stored string to the callback's onSuccess when run, so the delivery can
 * be scheduled through any executor or queue that takes a Runnable.
 */
package com.download.plugin;

public final class DeliverTask implements Runnable {
    public final DownloadCallback target;
    public final String argument;

    public DeliverTask(DownloadCallback callback, String param) {
        this.target = callback;
        this.argument = param;
    }

    @Override
    public final void run() {
        this.target.onSuccess(this.argument);
    }
}
