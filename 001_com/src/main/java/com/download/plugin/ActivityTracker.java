/*
 * Lifecycle callbacks write the shared static topActivity, and getTopActivity reads it. One shared
 * callback object is registered with the application by init. Nothing is tracked until init runs,
 * and calling init again with the same application registers nothing new.
 */
package com.download.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps the app's top activity: the one last created or resumed that is not destroyed yet.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker instance = new ActivityTracker();
    public static Application application;
    public static Activity topActivity;

    /**
     * Registers with the context's application, once per application.
     */
    public static synchronized void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        // Comparing with the stored application keeps the same callbacks from being registered
        // twice; a different application is registered too and replaces the stored one.
        if (app != application) {
            app.registerActivityLifecycleCallbacks(instance);
            application = app;
        }
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the current top, so destroying a background
        // activity keeps it; afterwards getTopActivity returns null until another activity is
        // created or resumed.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
