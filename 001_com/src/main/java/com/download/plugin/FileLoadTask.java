package com.download.plugin;

import java.io.File;

/**
 * Hands a video download's result to the downloader's callback host, on whichever thread runs
 * this task.
 */
public final class FileLoadTask implements Runnable {

    public final ImageVideoDownloader downloader;
    public final boolean isFailed;
    public final File file;

    public FileLoadTask(ImageVideoDownloader downloader, boolean isFailed, File file) {
        this.downloader = downloader;
        this.isFailed = isFailed;
        this.file = file;
    }

    @Override
    public final void run() {
        DownloadCallback.host.addResult(new DownloadResult(file, downloader.fileName));
    }
}
