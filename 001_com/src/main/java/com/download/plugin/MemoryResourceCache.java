package com.download.plugin;

import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The store in memory: the infos in a list, and each task key's id both ways in a StoreMaps.
 */
public class MemoryResourceCache implements ResourceCache {

    public final ArrayList<DownloadInfo> infos;
    public final StoreMaps keys;

    public MemoryResourceCache(SparseArray idToKey, ArrayList infos, HashMap keyToId) {
        this.infos = infos;
        this.keys = new StoreMaps(keyToId, idToKey);
    }

    @Override
    public synchronized DownloadInfo get(int id) {
        for (DownloadInfo info : infos) {
            if (info.id == id) return info;
        }
        return null;
    }

    /**
     * A known key keeps its id; else a stored info of the same URL and target lends its id, so a
     * download resumes after a restart; else the task gets the next free id.
     */
    @Override
    public synchronized int indexFor(DownloadTask task) {
        String filename = task.filenameHolder.value;
        String key = task.url + "@" + new File(task.parentFolder, filename == null ? "" : filename);
        Integer id = (Integer) keys.map.get(key);
        if (id != null) return id;
        int next = keys.sparseMap.size() == 0 ? 1 : keys.sparseMap.keyAt(keys.sparseMap.size() - 1) + 1;
        for (DownloadInfo info : infos) {
            if (info.url.equals(task.url) && info.parentFolder.equals(task.parentFolder)
                    && (filename == null || filename.equals(info.filenameHolder.value))) {
                id = info.id;
            }
            next = Math.max(next, info.id + 1);
        }
        if (id == null) id = next;
        keys.map.put(key, id);
        keys.sparseMap.put(id, key);
        return id;
    }

    @Override
    public synchronized String findFilename(String url) {
        for (DownloadInfo info : infos) {
            if (info.url.equals(url) && info.filenameHolder.value != null) return info.filenameHolder.value;
        }
        return null;
    }

    @Override
    public synchronized boolean isEmpty() {
        return infos.isEmpty();
    }

    @Override
    public boolean hasEntry(int id) {
        return get(id) != null;
    }

    @Override
    public synchronized void update(DownloadInfo info) {
        DownloadInfo old = get(info.id);
        if (old != info) {
            infos.remove(old);
            infos.add(info);
        }
    }

    /** Nothing is held back in memory. */
    @Override
    public void flush() {
    }
}
