package com.download.plugin;

/**
 * Delivers the task's end callback with its status and error on whichever thread runs this task.
 */
public final class ErrorNotifyTask implements Runnable {
    public final DownloadTask task;
    public final EndCause response;
    public final Exception error;

    public ErrorNotifyTask(DownloadTask task, EndCause response, Exception error) {
        this.task = task;
        this.response = response;
        this.error = error;
    }

    @Override
    public final void run() {
        this.task.taskListener.taskEnd(this.task, this.response, this.error);
    }
}
