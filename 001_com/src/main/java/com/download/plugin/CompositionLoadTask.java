package com.download.plugin;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The load task of one cache key: it fetches and reads the composition at a URL once, on the
 * plug-in's pool, and hands it on the main thread to each listener, added before or after it came
 * (null when the load failed, which is logged). ResultCache holds the task until then, so loads of
 * the key meanwhile share it.
 */
public final class CompositionLoadTask implements ResultListener {
    public final ArrayList listeners = new ArrayList();
    public TaskResult result;

    /**
     * The task of cacheKey that is running, else a new one that loads url. Called on the main thread.
     */
    public static CompositionLoadTask fromUrl(Context context, String url, String cacheKey) {
        CompositionLoadTask task = (CompositionLoadTask) ResultCache.entries.get(cacheKey);
        if (task == null) {
            task = new CompositionLoadTask();
            ResultCache.entries.put(cacheKey, task);
            task.addListener(new RemoveOnResult(cacheKey));
            ThreadPoolHolder.getExecutor().execute(new CallbackFutureTask(task, new CompositionCallable(context, url, cacheKey)));
        }
        return task;
    }

    /**
     * Fetches url and reads the composition in it, from a zip (the JSON entry) or plain JSON. The
     * context and the cache key name the task; the fetch needs only the URL.
     */
    public static TaskResult load(Context context, String url, String cacheKey) {
        try {
            FetchResponse response = HttpConnector.fetch(url);
            try {
                if (!response.isSuccessful()) {
                    return new TaskResult(new IOException(response.error()));
                }
                RealBufferedSource source = new RealBufferedSource(new StreamSource(response.connection.getInputStream()));
                RealBufferedSource ahead = source.peek();
                if (ahead.readByte() == 'P' && ahead.readByte() == 'K') {
                    ZipInputStream zip = new ZipInputStream(Channels.newInputStream(source));
                    ZipEntry entry = zip.getNextEntry();
                    while (!entry.getName().endsWith(".json")) {
                        entry = zip.getNextEntry();
                    }
                    source = new RealBufferedSource(new StreamSource(zip));
                }
                try (JsonKeyframeReader reader = new JsonKeyframeReader(source)) {
                    return new TaskResult(CompositionParser.parse(reader));
                }
            } finally {
                response.connection.disconnect();
            }
        } catch (Exception e) {
            return new TaskResult(e);
        }
    }

    public void addListener(ResultListener listener) {
        if (result != null) {
            listener.onResult(result.value);
        } else {
            listeners.add(listener);
        }
    }

    /**
     * Hears the fetch's TaskResult (on the pool) and hands it on on the main thread.
     */
    @Override
    public void onResult(Object taskResult) {
        UiHandler.post(() -> {
            result = (TaskResult) taskResult;
            if (result.exception != null) {
                Log.w("CompositionLoadTask", "Unable to load the animation", result.exception);
            }
            for (Object listener : listeners) {
                ((ResultListener) listener).onResult(result.value);
            }
            listeners.clear();
        });
    }
}
