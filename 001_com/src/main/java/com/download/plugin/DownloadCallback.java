package com.download.plugin;

import java.util.HashMap;
import java.util.Map;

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
     * The image cache's downloads, listed by media type, and the last one handed on.
     */
    final class Host {
        public final Map<Integer, Object> results = new HashMap<>();
        public volatile Object lastResult;

        public void addResult(Object result) {
            lastResult = result;
        }
    }
}
