/*
 * A single shared dispatchListener stands in for every task's own listener. Each callback is
 * wrapped as a Runnable and passed to deliver, which decides the thread from
 * task.callbackOnUiThread. Posted callbacks run later, in posting order, after the reporting call
 * has returned.
 */
package com.download.plugin;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Hands each task's callbacks to the task's listener: through the main thread when the task asks
 * for it, else at once on the calling thread.
 */
public final class CallbackDispatcher {

    /**
     * Bound to the main looper explicitly, so a dispatcher created on any thread still posts to
     * the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final TaskListener dispatchListener = new TaskListener() {
        @Override
        public void onStart(DownloadTask task) {
            // Each lambda reads task.taskListener when it runs, not when posted, so a listener
            // replaced in between gets the event.
            deliver(task, () -> task.taskListener.onStart(task));
        }

        @Override
        public void onSectionProgress(int index, long length, DownloadTask task) {
            deliver(task, () -> task.taskListener.onSectionProgress(index, length, task));
        }

        @Override
        public void taskEnd(DownloadTask task, EndCause status, Exception e) {
            // Task end is wrapped in a TaskEndNotifier carrying the task, status and exception
            // instead of a lambda.
            deliver(task, new TaskEndNotifier(task, status, e));
        }

        @Override
        public void onResponse(DownloadTask task, int index, int code, Map headers) {
            deliver(task, () -> task.taskListener.onResponse(task, index, code, headers));
        }

        @Override
        public void onInfoRestored(DownloadTask task, DownloadInfo info) {
            deliver(task, () -> task.taskListener.onInfoRestored(task, info));
        }

        @Override
        public void onFetchProgress(int index, long increase, DownloadTask task) {
            deliver(task, () -> task.taskListener.onFetchProgress(index, increase, task));
        }

        @Override
        public void onSectionComplete(int index, long length, DownloadTask task) {
            deliver(task, () -> task.taskListener.onSectionComplete(index, length, task));
        }

        @Override
        public void onHeaders(DownloadTask task, Map headers) {
            deliver(task, () -> task.taskListener.onHeaders(task, headers));
        }

        @Override
        public void onFailed(DownloadTask task, DownloadInfo info, DownloadErrorCode code) {
            deliver(task, () -> task.taskListener.onFailed(task, info, code));
        }

        @Override
        public void onRetryEvent(DownloadTask task, int remaining, Map headers) {
            // The two retry events are forwarded separately, each to the listener method of the
            // same name.
            deliver(task, () -> task.taskListener.onRetryEvent(task, remaining, headers));
        }

        @Override
        public void onRetry(DownloadTask task, int remaining, Map headers) {
            deliver(task, () -> task.taskListener.onRetry(task, remaining, headers));
        }
    };

    public final void deliver(DownloadTask task, Runnable callback) {
        // The inline branch runs the listener on the caller's thread, so a slow listener holds up
        // the caller until it returns.
        if (task.callbackOnUiThread) {
            handler.post(callback);
        } else {
            callback.run();
        }
    }
}
