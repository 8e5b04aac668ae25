/*
 * Maps the download callbacks onto five abstract ones. Section progress goes to onBegin and
 * section completion to onEnd. Restored info and failures both go to onInfoReady, fetch progress
 * to onProgress, and task end to onStatusChanged. Header and retry events are dropped.
 */
package com.download.plugin;

import java.util.Map;

/**
 * Folds TaskListener into fewer callbacks: the block's start and end, the info once it is known
 * (restored or new), the bytes done so far, and the end status.
 */
public abstract class BaseTaskListener implements TaskListener {

    public abstract void onBegin();

    public abstract void onEnd();

    public abstract void onStatusChanged(DownloadTask task, EndCause status);

    public abstract void onInfoReady(DownloadTask task, DownloadInfo info);

    public abstract void onProgress(DownloadTask task, long progress);

    @Override
    public void onSectionProgress(int index, long length, DownloadTask task) {
        onBegin();
    }

    @Override
    public void onSectionComplete(int index, long length, DownloadTask task) {
        onEnd();
    }

    @Override
    public void onInfoRestored(DownloadTask task, DownloadInfo info) {
        onInfoReady(task, info);
    }

    @Override
    public void onFailed(DownloadTask task, DownloadInfo info, DownloadErrorCode code) {
        // Only the info is passed on and the error code is dropped, so a subclass sees a failure
        // the same way as a restore.
        onInfoReady(task, info);
    }

    @Override
    public void onFetchProgress(int index, long increase, DownloadTask task) {
        // Passes task.info's total offset across all blocks, not this call's increase, so
        // subclasses get a running total.
        onProgress(task, task.info.getTotalOffset());
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause status, Exception e) {
        onStatusChanged(task, status);
    }

    @Override
    public void onHeaders(DownloadTask task, Map headers) {
    }

    @Override
    public void onRetry(DownloadTask task, int remaining, Map headers) {
    }
}
