package com.download.plugin;

import android.net.Uri;

import java.io.File;

/**
 * A URL to download into a file. The uri names the file, or a folder when a file name is given
 * (or when it is an existing folder: the name then comes from the URL). Tasks with the same URL
 * and target share an id and are equal.
 */
public final class DownloadTask implements TaskKey {

    public final int id;
    public final String url;
    public final Uri uri;
    public final File parentFolder;
    public final FilenameHolder filenameHolder;
    /** A finished download of this task ends COMPLETED at once instead of running again. */
    public final boolean allowResume;
    /** Callbacks reach the listener through the main thread. */
    public final boolean callbackOnUiThread;
    /** Least milliseconds between two progress callbacks. */
    public final int progressInterval;

    public volatile TaskListener taskListener;
    public volatile DownloadInfo info;

    public DownloadTask(String url, Uri uri, boolean callbackOnUiThread, int progressInterval, String filename, boolean allowResume) {
        this.url = url;
        this.uri = uri;
        this.callbackOnUiThread = callbackOnUiThread;
        this.progressInterval = progressInterval;
        this.allowResume = allowResume;
        File file = new File(uri.getPath());
        if (filename != null || file.isDirectory()) {
            parentFolder = file;
        } else {
            parentFolder = file.getParentFile();
            filename = file.getName();
        }
        filenameHolder = new FilenameHolder(filename);
        id = DownloadContext.getInstance().store.indexFor(this);
    }

    public final File getOutputFile() {
        String filename = filenameHolder.value;
        return filename == null ? null : new File(parentFolder, filename);
    }

    /**
     * Hands the task to the dispatcher with its listener, unless it is already done (COMPLETED)
     * or its task or file is taken (SAME_TASK_BUSY, FILE_BUSY).
     */
    public final void enqueue(TaskListener listener) {
        taskListener = listener;
        DownloadDispatcher dispatcher = DownloadContext.getInstance().dispatcher;
        synchronized (dispatcher) {
            if (!dispatcher.fetchTaskInfo(this) && !dispatcher.hasConflict(this)) {
                dispatcher.enqueue(this);
            }
        }
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof DownloadTask && ((DownloadTask) o).id == id;
    }

    @Override
    public final int hashCode() {
        return id;
    }
}
