package com.download.plugin;

import android.content.Context;
import android.os.Build;

public final class PluginUtils {
    /**
     * The device-protected storage context where the platform has one (API 24+), so the
     * preferences read before the user unlocks; else the context itself.
     */
    public static Context getProtectedContext(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.createDeviceProtectedStorageContext() : context;
    }
}
