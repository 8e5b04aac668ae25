/*
 * Application entry class that only defers startup to the DCloud base application.
 */
package com.syrivio.ucenter;

import io.dcloud.application.DCloudApplication;

public class HMUserApp extends DCloudApplication {
    private final String TAG = HMUserApp.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
