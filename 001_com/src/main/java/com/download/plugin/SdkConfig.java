package com.download.plugin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * What the host gave the plug-in at start: its context and app key.
 */
public final class SdkConfig {
    public static Context appContext;
    public static String appKey;

    /** A silent download notification showing the given views, on its own channel. */
    public static Notification createNotification(NotificationManager manager, RemoteViews views, PendingIntent contentIntent) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(appContext, "download");
        } else {
            builder = new Notification.Builder(appContext);
        }
        return builder.setSmallIcon(android.R.drawable.stat_sys_download).setContent(views)
                .setContentIntent(contentIntent).build();
    }
}
