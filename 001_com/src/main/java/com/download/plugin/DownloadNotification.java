/*
 * Drives a custom-layout download notification for a single DownloadBean. The constructor builds
 * the RemoteViews and two click broadcasts, creates the Notification through SdkConfig, and on
 * Android 13+ asks for notification permission. updateProgress rewrites the texts and progress bar
 * and then loads the task icon asynchronously, with callbacks that take the notification id.
 * updateStatus switches the texts between the in-progress and finished states and posts the
 * notification under the task's id. The shared downloadedBytes field carries the last known total
 * from updateProgress into updateStatus.
 */
package com.download.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.Locale;
import java.util.UUID;

public final class DownloadNotification {
   public final DownloadBean task;
   public final Context context;
   /**
    * Last total size passed to updateProgress; updateStatus reuses it to draw a full bar and an
    * "x/x" size label.
    */
   public long downloadedBytes;
   public final Notification notification;
   public final NotificationManager notificationManager;
   public final RemoteViews remoteViews;

   public DownloadNotification(Context context, DownloadBean bean) {
      this.task = bean;
      this.context = context;
      int layoutId = ResourceIds.getNotifyDownloadLayoutId();
      int tvStatusId = ResourceIds.getTvStatusId();
      // View type 2 is attached to the status button, and view type 1 goes to the notification
      // body through SdkConfig.createNotification.
      PendingIntent statusClickIntent = createClickIntent(context, 2);
      PendingIntent contentClickIntent = createClickIntent(context, 1);
      this.remoteViews = new RemoteViews(context.getPackageName(), layoutId);
      this.remoteViews.setOnClickPendingIntent(tvStatusId, statusClickIntent);
      // Runs while the notificationManager field is still null, so it always falls back to the
      // system service here.
      this.notificationManager = getNotificationManager();
      this.notification = SdkConfig.createNotification(this.notificationManager, this.remoteViews, contentClickIntent);
      try {
         // The permission request goes only through the current top activity; with none, or on any
         // error, the notification is still built.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionHelper.isNotificationPermissionGranted(context)) {
            Activity topActivity = ActivityTracker.getTopActivity();
            if (topActivity != null) {
               PermissionHelper.requestPermissions(topActivity, new String[] {
                  Manifest.permission.POST_NOTIFICATIONS
               });
            }
         }
      } catch (Throwable ignored) {
      }
   }

   public final NotificationManager getNotificationManager() {
      NotificationManager notificationManager = this.notificationManager;
      return notificationManager == null ? (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE) : notificationManager;
   }

   /**
    * Both byte counts are cast to int for the progress bar, so the bar's max is the total and its
    * progress is the current count.
    */
   public final void updateProgress(int notificationId, long currentBytes, long totalBytes) {
      // Stores the total, not the current count, so that a later success status can show the bar
      // as complete.
      this.downloadedBytes = totalBytes;
      String downloadedBytesString = formatSize(currentBytes) + "/" + formatSize(totalBytes);
      this.remoteViews.setTextViewText(ResourceIds.getIdResource(SdkConfig.appContext, "tv_title"), this.task.title);
      this.remoteViews.setProgressBar(ResourceIds.getIdResource(SdkConfig.appContext, "pb_percent"), (int) totalBytes, (int) currentBytes, false);
      this.remoteViews.setTextViewText(ResourceIds.getIdResource(SdkConfig.appContext, "tv_progress_desc"), downloadedBytesString);
      this.remoteViews.setTextViewText(ResourceIds.getIdResource(SdkConfig.appContext, "tv_download_status"), "\u6b63\u5728\u4e0b\u8f7d");
      this.remoteViews.setTextViewText(ResourceIds.getIdResource(SdkConfig.appContext, "tv_status"), "\u6682\u505c");
      // The icon load finishes asynchronously; the success callback gets the notification id, and
      // the failure callback gets only this object.
      ImageLoadTask imageLoadTask = new ImageLoadTask();
      imageLoadTask.url = this.task.iconUrl;
      imageLoadTask.successListener = new NotificationIconCallback(this, notificationId);
      imageLoadTask.failureListener = new NotificationRefreshCallback(this);
      imageLoadTask.execute();
   }

   public final void updateStatus(DownloadTask downloadTask) {
      int downloadID = downloadTask.id;
      int downloadStatusCode = StatusResolver.resolveStatus(downloadTask);
      // Only resolved status 3 takes the finished path; every other code keeps the in-progress
      // texts.
      boolean isDownloadSuccess = downloadStatusCode == 3;
      if (isDownloadSuccess) {
         String downloadedBytesString = formatSize(this.downloadedBytes) + "/" + formatSize(this.downloadedBytes);
         this.remoteViews.setProgressBar(ResourceIds.getIdResource(SdkConfig.appContext, "pb_percent"), (int) this.downloadedBytes, (int) this.downloadedBytes, false);
         this.remoteViews.setTextViewText(ResourceIds.getIdResource(SdkConfig.appContext, "tv_progress_desc"), downloadedBytesString);
      }
      int downloadStatusTextId = ResourceIds.getIdResource(SdkConfig.appContext, "tv_download_status");
      String downloadStatusText = isDownloadSuccess ? "\u5904\u7406\u4e2d" : "\u4e0b\u8f7d\u4e2d";
      this.remoteViews.setTextViewText(downloadStatusTextId, downloadStatusText);
      int downloadStatusBtnTextId = ResourceIds.getIdResource(SdkConfig.appContext, "tv_status");
      String downloadStatusBtnText = isDownloadSuccess ? "\u7acb\u5373\u5b89\u88c5" : "\u7ee7\u7eed\u4e0b\u8f7d";
      this.remoteViews.setTextViewText(downloadStatusBtnTextId, downloadStatusBtnText);
      Notification notification = this.notification;
      // The notification id is the download task's id, so repeated calls update a single entry.
      if (notification != null) {
         this.notificationManager.notify(downloadID, notification);
      }
   }

   /**
    * Formats bytes with decimal (1000-based) units to one decimal place. Example: 1500 gives
    * exponent 1, prefix 'k', 1500/1000 = 1.5, so "1.5 kB"; 999 gives "999 B". Long.MAX_VALUE
    * reaches exponent 6, the last letter 'E'. Negative values take the plain "B" branch.
    */
   public static String formatSize(long bytes) {
      String result;
      String prefix;
      if (bytes < 1000) {
         result = bytes + " B";
      } else {
         int exponent = (int) (Math.log(bytes) / Math.log(1000));
         prefix = "" + "kMGTPE".charAt(exponent - 1);
         result = String.format(Locale.ENGLISH, "%.1f %sB", Double.valueOf(bytes / Math.pow(1000, exponent)), prefix);
      }
      return result;
   }

   public final PendingIntent createClickIntent(Context context, int viewType) {
      Intent intent = new Intent("notification_download_click");
      intent.putExtra("bean", this.task);
      intent.putExtra("view_type", viewType);
      // A random request code keeps each PendingIntent distinct, so the two created per
      // notification do not replace each other.
      int requestCode = UUID.randomUUID().hashCode();
      // Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is used there
      // and FLAG_UPDATE_CURRENT on older versions.
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT) : PendingIntent.getBroadcast(this.context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
   }
}
