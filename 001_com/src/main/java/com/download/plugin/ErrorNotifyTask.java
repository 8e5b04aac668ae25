package com.download.plugin;

/**
 * Delivers the task's end callback with its status and error on whichever thread runs this task.
 */
public final class ErrorNotifyTask implements Runnable {
    public final DownloadTask task;
    public final DownloadStatus2 response;
    public final Exception error;

    public ErrorNotifyTask(DownloadTask task, DownloadStatus2 response, Exception error) {
        this.task = task;
        this.response = response;
        this.error = error;
    }

    @Override
    public final void run() {
        this.task.taskListener.taskEnd(this.task, this.response, this.error);
    }
}
