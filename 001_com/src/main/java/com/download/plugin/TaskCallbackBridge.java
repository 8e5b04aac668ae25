/*
 * Forwards one download task's callbacks for a DownloadBean to the listeners registered for its
 * URL and to a notification. onStart must come first, because it creates the notification that
 * onProgress updates. A completed file is parked in PendingInstalls under its output file. Any
 * other end except a cancel tells the listeners to pause.
 */
package com.download.plugin;

import android.content.Context;

import java.util.Map;

/**
 * Carries an app download's callbacks to its listeners and its notification. A finished file
 * waits in PendingInstalls until its app is installed.
 */
public final class TaskCallbackBridge extends BaseTaskListener {

    public final Context context;
    public final DownloadBean request;
    public final TaskListenerRegistry registry;
    public DownloadNotification notification;

    public TaskCallbackBridge(Context context, DownloadBean request, TaskListenerRegistry registry) {
        this.context = context;
        this.request = request;
        this.registry = registry;
    }

    @Override
    public final void onStart(DownloadTask task) {
        // The task id goes into the request before listeners see it and before the notification is
        // built from that request.
        request.id = task.id;
        registry.notifyStart(request, task);
        notification = new DownloadNotification(context, request);
    }

    @Override
    public final void onProgress(DownloadTask task, long progress) {
        long total = task.info.getTotalLength();
        for (DownloadListener listener : registry.listeners(request.getUrl())) {
            // Progress is a percentage of the total length, so 250 of 1000 bytes gives 25. An
            // unknown or zero total reports 0 rather than dividing by zero.
            listener.onProgress(total > 0 ? (int) (progress * 100 / total) : 0);
        }
        notification.updateProgress(task.id, progress, total);
    }

    @Override
    public final void onStatusChanged(DownloadTask task, EndCause status) {
        if (status == EndCause.COMPLETED) {
            PendingInstalls.byFile.put(task.getOutputFile(), new DownloadTaskHolder(request, task));
        } else if (status != EndCause.CANCELED) {
            for (DownloadListener listener : registry.listeners(request.getUrl())) {
                listener.onPause();
            }
        }
        if (notification != null) notification.updateStatus(task);
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final void onInfoReady(DownloadTask task, DownloadInfo info) {
    }

    @Override
    public final void onResponse(DownloadTask task, int code, int statusCode, Map headers) {
    }

    @Override
    public final void onRetryEvent(DownloadTask task, int remaining, Map headers) {
    }
}
