package com.download.plugin;

/**
 * Run shortly after the earnings screen shows a state: the claimed count moves on.
 */
public final class DelayedTask implements Runnable {
    public final EarningsView host;

    public DelayedTask(EarningsView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.refreshCount();
    }
}
