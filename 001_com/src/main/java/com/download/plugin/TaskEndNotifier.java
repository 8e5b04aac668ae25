/*
 * Runnable that reports a finished download by calling taskEnd on the task's own listener with the
 * stored cause and exception.
 */
package com.download.plugin;

public final class TaskEndNotifier implements Runnable {
    public final DownloadTask task;
    public final EndCause status;
    public final Exception error;

    public TaskEndNotifier(DownloadTask task, EndCause status, Exception error) {
        this.task = task;
        this.status = status;
        this.error = error;
    }

    @Override
    public final void run() {
        this.task.taskListener.taskEnd(this.task, this.status, this.error);
    }
}
