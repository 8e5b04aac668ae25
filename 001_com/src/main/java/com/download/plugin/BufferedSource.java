package com.download.plugin;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;

/**
 * A source with a buffer in front: it can look ahead without consuming, select among options and
 * search, and reads as a channel too.
 */
public interface BufferedSource extends ReadableSource, ReadableByteChannel {
    Buffer getBuffer();

    boolean request(long byteCount);

    int select(NameSet options) throws EOFException;

    long indexOf(ByteString bytes);
}
