package com.download.plugin;

/**
 * Reads the bytes ahead of an upstream source without consuming them: it buffers more upstream as
 * it goes. Closing it leaves the upstream open.
 */
public final class PeekSource implements ReadableSource {
    public final RealBufferedSource upstream;
    public long offset;

    public PeekSource(RealBufferedSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        if (!upstream.request(offset + 1)) {
            return -1;
        }
        int count = (int) Math.min(byteCount, upstream.buffer.size - offset);
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = upstream.buffer.getByte(offset + i);
        }
        sink.write(bytes, 0, count);
        offset += count;
        return count;
    }

    @Override
    public void close() {
    }
}
