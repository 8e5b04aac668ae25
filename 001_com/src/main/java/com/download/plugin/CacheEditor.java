package com.download.plugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one cache entry to a temporary file; commit() closes it and makes it the entry.
 */
public final class CacheEditor {

    public final DiskLruCache cache;
    public final String key;
    public final File file;
    public OutputStream out;

    public CacheEditor(DiskLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.file = new File(cache.directory, key + ".0.tmp");
    }

    public final OutputStream newOutputStream() throws FileNotFoundException {
        out = new FileOutputStream(file);
        return out;
    }

    public final void commit() throws IOException {
        out.close();
        cache.commit(key, file);
    }
}
