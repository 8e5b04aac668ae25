package com.download.plugin;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether an app is installed on the device, by its package name.
 */
public final class AppInstallChecker {
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
