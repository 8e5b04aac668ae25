package com.download.plugin;

import java.util.HashMap;

/**
 * The dispatcher's hold on the store. A new info goes straight to the store; progress on a known
 * one (the same object, so readers already see it) waits here and is written on flush(), at most
 * once a second otherwise, so a database store is not written on every read from the network.
 */
public final class StoreWrapper implements ResourceCache {

    public final ResourceCache store;
    public final HashMap<Integer, DownloadInfo> pending = new HashMap<>();
    public long lastFlush;

    public StoreWrapper(ResourceCache store) {
        this.store = store;
    }

    public static ResourceCache wrap(ResourceCache store) {
        return new StoreWrapper(store);
    }

    @Override
    public synchronized void update(DownloadInfo info) {
        if (store.get(info.id) != info) {
            store.update(info);
            return;
        }
        pending.put(info.id, info);
        if (System.currentTimeMillis() - lastFlush >= 1000) flush();
    }

    @Override
    public synchronized void flush() {
        for (DownloadInfo info : pending.values()) {
            store.update(info);
        }
        pending.clear();
        lastFlush = System.currentTimeMillis();
    }

    @Override
    public DownloadInfo get(int id) {
        return store.get(id);
    }

    @Override
    public int indexFor(DownloadTask task) {
        return store.indexFor(task);
    }

    @Override
    public String findFilename(String url) {
        return store.findFilename(url);
    }

    @Override
    public boolean isEmpty() {
        return store.isEmpty();
    }

    @Override
    public boolean hasEntry(int id) {
        return store.hasEntry(id);
    }
}
