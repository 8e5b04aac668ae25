package com.download.plugin;

import java.io.IOException;

/**
 * Bytes that can be read into a Buffer.
 */
public interface ReadableSource {
    /**
     * Appends up to byteCount bytes to sink; -1 when the source is exhausted.
     */
    long read(Buffer sink, long byteCount);

    void close() throws IOException;
}
