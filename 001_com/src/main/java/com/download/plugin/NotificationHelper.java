package com.download.plugin;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Makes the app downloads' tasks (into the app's "download" folder, callbacks on the main thread,
 * progress once a second) and keeps their listeners; cancels their notifications.
 */
public final class NotificationHelper {

    public final Context context;
    public final TaskListenerRegistry cache = new TaskListenerRegistry();

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public final DownloadTask createTask(String url, String fileName) {
        File folder = new File(context.getFilesDir(), "download");
        return new DownloadTask(url, Uri.fromFile(folder), true, 1000, fileName, true);
    }

    public final void cancelNotification(int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
