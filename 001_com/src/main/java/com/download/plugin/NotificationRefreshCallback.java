package com.download.plugin;

import android.graphics.Bitmap;

/**
 * Shows the download's notification as it stands when its icon could not be loaded.
 */
public final class NotificationRefreshCallback implements ImageLoadTask.Callback {

    public final DownloadNotification owner;

    public NotificationRefreshCallback(DownloadNotification owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Bitmap bitmap) {
        owner.notificationManager.notify(owner.task.id, owner.notification);
    }
}
