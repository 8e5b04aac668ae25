/*
 * Looks up download listeners by URL and tells them when a task starts.
 */
package com.download.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app downloads' listeners, by download URL.
 */
public final class TaskListenerRegistry {

    public final Map listenersByKey = new ConcurrentHashMap();
    public final List globalListeners = Collections.synchronizedList(new ArrayList());

    public final List<DownloadListener> listeners(String key) {
        List<DownloadListener> listeners = (List<DownloadListener>) listenersByKey.get(key);
        // A URL with no entry gets a fresh empty list, so callers can loop without a null check.
        // That list is never stored, so adding to it registers nothing.
        return listeners == null ? new ArrayList<DownloadListener>() : listeners;
    }

    public final void notifyStart(DownloadBean request, DownloadTask task) {
        for (DownloadListener listener : listeners(request.getUrl())) {
            listener.onStart();
        }
    }
}
