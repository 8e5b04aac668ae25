package com.download.plugin;

/**
 * Holds the app downloads' notification helper; DownloadActivity makes it.
 */
public final class NotificationProvider {

    public static volatile NotificationHelper helper;
}
