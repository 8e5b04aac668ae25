package com.download.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hears a device id fetch: the id on success, nothing on failure. The image cache hands its
 * downloads to host (an interface field, so one host for every callback).
 */
public interface DownloadCallback {
    Host host = new Host();

    default void onSuccess(String id) {
    }

    default void onFailure() {
    }

    /**
     * The image cache's downloads, listed by media type, the last one handed on, and the last
     * download's percentage.
     */
    final class Host {
        public final Map<Integer, Object> results = new ConcurrentHashMap<>();
        public volatile Object lastResult;
        public volatile int lastProgress;

        public void addResult(Object result) {
            lastResult = result;
        }
    }
}
