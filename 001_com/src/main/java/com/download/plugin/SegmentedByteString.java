/*
 * Immutable byte string whose bytes stay in a buffer's segment arrays rather than being copied
 * into one array. directory has two halves of segments.length ints. The first half holds each
 * segment's cumulative end offset within this string; the second holds its start position inside
 * its array. Indexed reads binary-search the first half, while utf8, base64, toString and
 * lowercasing first copy everything into a contiguous ByteString. The constructor flags each
 * segment as shared, because its array is now referenced from here too.
 */
package com.download.plugin;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;
    public final transient int[] directory;

    public SegmentedByteString(Buffer buffer, int size) {
        super(null);
        ByteUtil.checkOffsetAndCount(buffer.size, 0L, (long) size);

        // Pull out the segments and directories from the buffer.
        int segmentCount = 0;
        // The first pass only counts how many segments cover size bytes, so that both arrays can
        // be allocated at their exact length.
        BufferSegment s = buffer.head;
        int pos = 0;
        while (pos < size) {
            // An empty segment would add nothing to pos, so this range of the buffer must not
            // contain one.
            if (s.limit == s.pos) throw new AssertionError("s.limit == s.pos");
            pos += s.limit - s.pos;
            segmentCount++;
            s = s.next;
        }
        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        pos = 0;
        int segmentIndex = 0;
        s = buffer.head;
        while (pos < size) {
            this.segments[segmentIndex] = s.data;
            pos += s.limit - s.pos;
            // The last segment may hold more bytes than requested.
            if (pos > size) pos = size;
            // Example: segments with 5 and 8 readable bytes and size 10 give ends {5, 10}; the
            // second end is clamped from 13 to 10, and the two s.pos values follow.
            this.directory[segmentIndex] = pos;
            this.directory[segments.length + segmentIndex] = s.pos;
            s.shared = true;
            segmentIndex++;
            s = s.next;
        }
    }

    @Override public String utf8() {
        return toByteString().utf8();
    }

    @Override public String base64() {
        return toByteString().base64();
    }

    @Override public String toString() {
        return toByteString().toString();
    }

    @Override public ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    private ByteString toByteString() {
        // The last cumulative end offset equals the total size.
        byte[] result = new byte[directory[segments.length - 1]];
        int segmentCount = segments.length;
        for (int s = 0, pos = 0; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int nextSegmentOffset = directory[s];
            // Each copy length is this segment's end offset minus the previous one, read from the
            // segment's stored start position.
            System.arraycopy(segments[s], segmentPos, result, pos, nextSegmentOffset - pos);
            pos = nextSegmentOffset;
        }
        return new ByteString(result);
    }

    @Override public int size() {
        return directory[segments.length - 1];
    }

    @Override public byte byteAt(int pos) {
        ByteUtil.checkOffsetAndCount(directory[segments.length - 1], pos, 1L);
        int segment = segment(pos);
        // Example with ends {5, 10}: pos 7 falls in segment 1, whose offset is 5, so the read is 2
        // bytes past that segment's start position.
        int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
        int segmentPos = pos - segmentOffset;
        int localPos = directory[segment + segments.length] + segmentPos;
        return segments[segment][localPos];
    }

    @Override public boolean equals(Object o) {
        return o == this || o instanceof ByteString && ((ByteString) o).size() == size()
                && startsWith((ByteString) o, size());
    }

    @Override public int hashCode() {
        int result = hashCode;
        // Zero doubles as "not yet computed", so a string whose hash really is 0 is hashed again
        // on each call.
        if (result != 0) return result;

        result = 1;

        byte[][] segments = this.segments;
        int pos = 0;
        for (int i = 0, segmentCount = segments.length; i < segmentCount; i++) {
            byte[] segment = segments[i];
            int segmentOffset = directory[segmentCount + i];
            int nextSegmentOffset = directory[i];
            int segmentSize = nextSegmentOffset - pos;
            int limit = segmentOffset + segmentSize;
            for (int j = segmentOffset; j < limit; j++) {
                // Bytes are folded in string order across segments, so the result does not depend
                // on where the segments split.
                result = 31 * result + segment[j];
            }
            pos = nextSegmentOffset;
        }

        hashCode = result;
        return result;
    }

    @Override public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Out-of-range requests return false instead of throwing.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0
                || otherOffset > other.length - byteCount) {
            return false;
        }
        for (int i = segment(offset); byteCount > 0; i++) {
            int segmentOffset = i == 0 ? 0 : directory[i - 1];
            int segmentPos;
            // directory[i] - segmentOffset + segmentOffset - offset reduces to directory[i] -
            // offset, the bytes left in segment i from offset; the smaller of that and byteCount
            // is compared.
            int segmentSize = Math.min(byteCount, directory[i] - segmentOffset + segmentOffset - offset);
            segmentPos = directory[segments.length + i] + (offset - segmentOffset);
            byte[] segment = segments[i];
            for (int j = 0; j < segmentSize; j++) {
                if (segment[segmentPos + j] != other[otherOffset + j]) return false;
            }
            offset += segmentSize;
            otherOffset += segmentSize;
            byteCount -= segmentSize;
        }
        return true;
    }

    @Override public boolean startsWith(ByteString prefix, int size) {
        // Asking for more bytes than this string holds returns false.
        if (size() - size < 0) return false;
        int i = segment(0);
        for (int beginIndex = 0, otherOffset = 0; size > 0; i++) {
            int segmentOffset = i == 0 ? 0 : directory[i - 1];
            int segmentSize = Math.min(size, directory[i] - segmentOffset + segmentOffset - beginIndex);
            int segmentPos = beginIndex - segmentOffset + directory[segments.length + i];
            // Each slice is checked with the prefix's own rangeEquals, so the prefix may be
            // contiguous or segmented.
            if (!prefix.rangeEquals(otherOffset, segments[i], segmentPos, segmentSize)) return false;
            beginIndex += segmentSize;
            otherOffset += segmentSize;
            size -= segmentSize;
        }
        return true;
    }

    /**
     * Returns the index of the segment that contains the byte at {@code pos}.
     */
    private int segment(int pos) {
        // Searching for pos + 1 among the end offsets finds the first segment that ends after pos,
        // and a miss's negated insertion point is turned into that index by ~i. With ends {5, 10},
        // pos 4 finds 5 at index 0, and pos 5 inserts at index 1.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }
}
