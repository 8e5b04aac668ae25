/*
 * Each lookup resolves a name in the app's own package through getIdentifier, which returns 0 when
 * no resource of that name and type exists.
 */
package com.download.plugin;

import android.content.Context;

/**
 * Looks up the plug-in's resources by name.
 */
public final class ResourceIds {

    public static int getIdResource(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getNotifyDownloadLayoutId() {
        // SdkConfig.appContext must already be set, or this call and getTvStatusId fail.
        Context context = SdkConfig.appContext;
        return context.getResources().getIdentifier("zb_notify_download", "layout", context.getPackageName());
    }

    public static int getTvStatusId() {
        return getIdResource(SdkConfig.appContext, "tv_status");
    }
}
