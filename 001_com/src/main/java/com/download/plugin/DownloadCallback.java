package com.download.plugin;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hears what a download hands on. ImageVideoDownloader hands its results to the shared host.
 */
public interface DownloadCallback {

    Host host = new Host();

    /**
     * The downloaded media: existing files by media type (2 image, 1 video), and the last result
     * and progress for each key.
     */
    final class Host {
        public final ConcurrentHashMap results = new ConcurrentHashMap();
        public final HashMap<String, DownloadResult> byKey = new HashMap<>();
        public final HashMap<String, Integer> progress = new HashMap<>();

        public synchronized void addResult(DownloadResult result) {
            byKey.put(result.key, result);
        }
    }
}
