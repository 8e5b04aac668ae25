/*
 * Adapts a blocking InputStream to ReadableSource by copying each read into a Buffer.
 */
package com.download.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Reads an InputStream into buffers; a failed read throws UncheckedIOException.
 */
public final class StreamSource implements ReadableSource {
    public final InputStream in;

    public StreamSource(InputStream in) {
        this.in = in;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        // At most one segment's size is read per call, so even a huge byteCount allocates a
        // bounded array and fits the int cast.
        byte[] bytes = new byte[(int) Math.min(byteCount, BufferSegment.SIZE)];
        try {
            // The count from InputStream.read passes through as is: -1 at end of stream, and a
            // count of zero or less writes nothing to sink.
            int count = in.read(bytes);
            if (count > 0) {
                sink.write(bytes, 0, count);
            }
            return count;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
