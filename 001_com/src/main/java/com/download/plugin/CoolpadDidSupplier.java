/*
 * Gets a device identifier from a vendor device-id service through an explicit service intent. The
 * constructor keeps an application-level context, so the stored context is the Application even
 * when an Activity is passed. isSupported reports whether the vendor package is installed.
 * fetchDid binds to that package's service through OaidServiceConnection, with a CoolpadIdHandler
 * that receives this supplier.
 */
package com.download.plugin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

public final class CoolpadDidSupplier implements DidSupplier {
    public final Context context;

    public CoolpadDidSupplier(Context context) {
        // An Application is stored as is, and any other context is replaced by its application
        // context.
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public final void fetchDid(DownloadCallback callback) {
        Context ctx = this.context;
        // When the application context is null nothing is bound and the callback is not passed on.
        if (ctx != null) {
            Intent intent = new Intent();
            ComponentName componentName =
                    new ComponentName("com.coolpad.deviceidsupport",
                            "com.coolpad.deviceidsupport.DeviceIdService");
            intent.setComponent(componentName);
            OaidServiceConnection.bind(ctx, intent, callback, new CoolpadIdHandler(this));
        }
    }

    @Override
    public final boolean isSupported() {
        boolean supported = false;
        Context ctx = this.context;
        if (ctx != null) {
            try {
                // A missing package throws, and the catch below treats that like a null result, so
                // supported stays false.
                PackageInfo info = ctx.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
                if (info != null) {
                    supported = true;
                }
            } catch (Exception ex) {
            }
        }
        return supported;
    }
}
