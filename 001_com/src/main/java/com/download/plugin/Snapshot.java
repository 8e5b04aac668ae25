package com.download.plugin;

import java.io.File;

/**
 * A cache entry's files as they were when read. It holds no stream, so closing frees nothing.
 */
public final class Snapshot {

    public final File[] files;

    public Snapshot(File[] files) {
        this.files = files;
    }

    public final void close() {
    }
}
