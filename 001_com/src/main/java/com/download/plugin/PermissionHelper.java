/*
 * Both calls go straight to the platform's own permission check and request.
 */
package com.download.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks and asks for the notification permission.
 */
public final class PermissionHelper {

    public static boolean isNotificationPermissionGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // The request code is always 1, so the activity's result callback cannot tell apart
        // requests made here.
        activity.requestPermissions(permissions, 1);
    }
}
