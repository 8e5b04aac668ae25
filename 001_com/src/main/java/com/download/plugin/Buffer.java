package com.download.plugin;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Bytes in a chain of segments from head: written at the tail, read from the head.
 */
public final class Buffer {
    public BufferSegment head;
    public long size;

    /**
     * Appends count bytes of data from offset, into the last segment while it has room and is not
     * shared.
     */
    public void write(byte[] data, int offset, int count) {
        BufferSegment tail = head;
        while (tail != null && tail.next != null) {
            tail = tail.next;
        }
        while (count > 0) {
            if (tail == null || tail.shared || tail.limit == BufferSegment.SIZE) {
                BufferSegment segment = new BufferSegment();
                if (tail == null) {
                    head = segment;
                } else {
                    tail.next = segment;
                }
                tail = segment;
            }
            int n = Math.min(count, BufferSegment.SIZE - tail.limit);
            System.arraycopy(data, offset, tail.data, tail.limit, n);
            tail.limit += n;
            offset += n;
            count -= n;
            size += n;
        }
    }

    /**
     * Moves byteCount bytes (at most size) from the head to sink, or drops them when sink is null.
     */
    private void move(Buffer sink, long byteCount) {
        while (byteCount > 0) {
            int n = (int) Math.min(byteCount, head.limit - head.pos);
            if (sink != null) {
                sink.write(head.data, head.pos, n);
            }
            head.pos += n;
            size -= n;
            byteCount -= n;
            if (head.pos == head.limit) {
                head = head.next;
            }
        }
    }

    public void skip(long byteCount) throws EOFException {
        if (byteCount > size) {
            throw new EOFException();
        }
        move(null, byteCount);
    }

    /**
     * Moves up to byteCount bytes to sink; -1 when this is empty.
     */
    public long read(Buffer sink, long byteCount) {
        if (size == 0) {
            return -1;
        }
        byteCount = Math.min(byteCount, size);
        move(sink, byteCount);
        return byteCount;
    }

    /**
     * Copies the head segment's bytes, as many as sink has room for, into sink; -1 when empty.
     */
    public int read(ByteBuffer sink) {
        if (size == 0) {
            return -1;
        }
        int n = Math.min(sink.remaining(), head.limit - head.pos);
        sink.put(head.data, head.pos, n);
        move(null, n);
        return n;
    }

    public byte readByte() {
        byte b = head.data[head.pos];
        move(null, 1);
        return b;
    }

    /**
     * Reads byteCount bytes (at most size) as UTF-8 text.
     */
    public String readUtf8(long byteCount) {
        byte[] data = new byte[(int) byteCount];
        for (int i = 0; i < data.length; i++) {
            data[i] = readByte();
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    public byte getByte(long pos) {
        BufferSegment s = head;
        while (pos >= s.limit - s.pos) {
            pos -= s.limit - s.pos;
            s = s.next;
        }
        return s.data[s.pos + (int) pos];
    }

    /**
     * Whether the bytes from pos equal bytes' first byteCount.
     */
    private boolean rangeEquals(long pos, ByteString bytes, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (getByte(pos + i) != bytes.byteAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first position at or after fromIndex where bytes start, or -1.
     */
    public long indexOf(ByteString bytes, long fromIndex) {
        for (long i = Math.max(fromIndex, 0); i <= size - bytes.size(); i++) {
            if (rangeEquals(i, bytes, bytes.size())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index of the first option (in order) that the buffered bytes start with, consuming
     * nothing. -1 when none does; -2 when selectTruncated and an option before any match could
     * still match with more bytes.
     */
    public int select(NameSet options, boolean selectTruncated) {
        for (int i = 0; i < options.byteStrings.length; i++) {
            ByteString option = options.byteStrings[i];
            if (option.size() <= size) {
                if (rangeEquals(0, option, option.size())) {
                    return i;
                }
            } else if (selectTruncated && rangeEquals(0, option, (int) size)) {
                return -2;
            }
        }
        return -1;
    }
}
