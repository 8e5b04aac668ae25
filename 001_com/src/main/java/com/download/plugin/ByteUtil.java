/*
 * Checks that a span of bytes lies inside a buffer before it is accessed.
 */
package com.download.plugin;

public final class ByteUtil {
    /**
     * Throws ArrayIndexOutOfBoundsException unless offset..offset + byteCount lies within size.
     */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // The OR is negative when either value is; size - offset avoids overflow, as offset 2,
        // byteCount 5, size 6 fails since 4 < 5.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
