package com.download.plugin;

import java.io.File;

/**
 * A media download's outcome: its file (null when it failed) under its key. Results with the same
 * key are equal.
 */
public final class DownloadResult {

    public final File file;
    public final String key;

    public DownloadResult(File file, String key) {
        this.file = file;
        this.key = key;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof DownloadResult && key.equals(((DownloadResult) o).key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
