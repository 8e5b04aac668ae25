package com.download.plugin;

/**
 * A piece of a Buffer: the bytes of data from pos up to limit. A shared segment's array is also
 * held by a SegmentedByteString, so nothing more is written into it.
 */
public final class BufferSegment {
    public static final int SIZE = 8192;
    public final byte[] data = new byte[SIZE];
    public int pos;
    public int limit;
    public boolean shared;
    public BufferSegment next;
}
