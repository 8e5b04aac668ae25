package com.download.plugin;

/**
 * Records a media download's percentage on the callback host, on whichever thread runs this
 * task.
 */
public final class ProgressNotifier implements Runnable {

    public final ImageVideoDownloader downloader;
    public final int percent;
    public final long current;
    public final long total;

    public ProgressNotifier(ImageVideoDownloader downloader, int percent, long current, long total) {
        this.downloader = downloader;
        this.percent = percent;
        this.current = current;
        this.total = total;
    }

    @Override
    public final void run() {
        DownloadCallback.host.lastProgress = percent;
    }
}
