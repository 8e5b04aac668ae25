package com.download.plugin;

import java.util.List;

/**
 * Tells each task's listener that it was canceled, on whichever thread runs this task.
 */
public final class CancelNotifier implements Runnable {

    public final List tasks;

    public CancelNotifier(List tasks) {
        this.tasks = tasks;
    }

    @Override
    public final void run() {
        for (Object item : tasks) {
            DownloadTask task = (DownloadTask) item;
            task.taskListener.taskEnd(task, EndCause.CANCELED, null);
        }
    }
}
