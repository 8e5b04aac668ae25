/*
 * Shares one cached thread pool, which makes threads on demand and reuses idle ones.
 */
package com.download.plugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The plug-in's worker pool.
 */
public final class ThreadPoolHolder {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return executor;
    }
}
