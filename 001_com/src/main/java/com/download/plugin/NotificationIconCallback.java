/*
 * Receives the app icon from an image load and re-posts the download notification with it.
 */
package com.download.plugin;

import android.graphics.Bitmap;

/**
 * Puts the loaded app icon on the download's notification and shows it.
 */
public final class NotificationIconCallback implements ImageLoadTask.Callback {

    public final DownloadNotification owner;
    public final int notificationId;

    public NotificationIconCallback(DownloadNotification owner, int notificationId) {
        this.owner = owner;
        this.notificationId = notificationId;
    }

    @Override
    public final void onResult(Bitmap bitmap) {
        // A failed load passes null, which clears the large icon before the notification is posted
        // again.
        owner.notification.largeIcon = bitmap;
        // Notifying with the same id replaces the shown notification rather than adding another.
        owner.notificationManager.notify(notificationId, owner.notification);
    }
}
