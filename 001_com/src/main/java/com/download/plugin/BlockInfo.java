package com.download.plugin;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One block of a download: where it starts, how long it is (-1 when the server gives no length)
 * and how far it has been written.
 */
public final class BlockInfo {

    public final long startOffset;
    public long contentLength;
    public final AtomicLong currentOffset;

    public BlockInfo(long startOffset, long contentLength, long currentOffset) {
        this.startOffset = startOffset;
        this.contentLength = contentLength;
        this.currentOffset = new AtomicLong(currentOffset);
    }
}
