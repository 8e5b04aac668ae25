package com.download.plugin;

import android.app.Application;

/**
 * The start steps that SdkSetup runs once. Only register has work: the activity tracking
 * that ActivityTracker.getTopActivity reads. Nothing else needs preparing, configuring, loading or
 * starting at this point.
 */
public final class AppEnvironment {
    public static boolean initialized;
    public static Application application;

    public static void prepare(Application application) {
    }

    public static void configure(Application application) {
    }

    public static void register(Application application) {
        ActivityTracker.init(application);
    }

    public static void load(Application application) {
    }

    public static void start(Application application) {
    }
}
