package com.download.plugin;

import android.content.Context;

/**
 * What the host gave the plug-in at start: its context and app key.
 */
public final class SdkConfig {
    public static Context appContext;
    public static String appKey;
}
