package com.download.plugin;

import android.content.Context;

import java.util.List;

/**
 * The plug-in's state: the apps of the current task, and the lock under which server requests are
 * started.
 */
public final class AppState {
    public static final AppState instance = new AppState();
    public static final RequestManager dispatcher = new RequestManager();
    public List apps;

    /**
     * Keeps the app's context where the rest of the code reads it.
     */
    public final void init(Context context) {
        SdkConfig.appContext = context.getApplicationContext();
    }
}
