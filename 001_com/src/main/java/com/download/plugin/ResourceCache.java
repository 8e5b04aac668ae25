package com.download.plugin;

/**
 * Where downloads keep their info between runs, and where tasks get their ids.
 */
public interface ResourceCache {

    DownloadInfo get(int id);

    /** The task's id: the same URL and target always get the same one. */
    int indexFor(DownloadTask task);

    /** The file name a download of this URL was saved under, or null. */
    String findFilename(String url);

    boolean isEmpty();

    boolean hasEntry(int id);

    void update(DownloadInfo info);

    void flush();
}
