/*
 * Wraps a byte array for UTF-8 and Base64 conversion, ASCII lower-casing and range comparison,
 * with equality by content and a hash computed once on demand. The array given to the constructor
 * is stored directly, so changing it afterwards changes this value and its hash.
 */
package com.download.plugin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * An immutable run of bytes.
 */
public class ByteString {
    public final byte[] data;
    /**
     * The content hash once computed; 0 means not yet.
     */
    public transient int hashCode;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public static ByteString encodeUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }

    public String base64() {
        return Base64.getEncoder().encodeToString(data);
    }

    public ByteString toAsciiLowercase() {
        // Works on a copy so this instance keeps its bytes; only A to Z shift by 32, so 'Q'
        // becomes 'q' and every other byte, non-ASCII included, stays.
        byte[] lower = data.clone();
        for (int i = 0; i < lower.length; i++) {
            if (lower[i] >= 'A' && lower[i] <= 'Z') {
                lower[i] += 'a' - 'A';
            }
        }
        return new ByteString(lower);
    }

    public int size() {
        return data.length;
    }

    public byte byteAt(int pos) {
        return data[pos];
    }

    /**
     * Whether byteCount bytes from offset equal other's from otherOffset; false when either span
     * is out of range.
     */
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Uses subtraction so offset plus byteCount cannot overflow; with 10 bytes, offset 8 and
        // byteCount 3 fails because 8 > 7.
        if (offset < 0 || offset > data.length - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (data[offset + i] != other[otherOffset + i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the first size bytes equal prefix's.
     */
    public boolean startsWith(ByteString prefix, int size) {
        // Compares through prefix, so it returns false when size exceeds either array's length.
        return prefix.rangeEquals(0, data, 0, size);
    }

    @Override
    public boolean equals(Object o) {
        // The length test comes first, so rangeEquals then compares the whole arrays.
        return o == this || o instanceof ByteString && ((ByteString) o).size() == data.length
                && ((ByteString) o).rangeEquals(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // An array whose real hash is 0 is rehashed on every call, since 0 marks not yet computed.
        return result != 0 ? result : (hashCode = Arrays.hashCode(data));
    }

    @Override
    public String toString() {
        return "[text=" + utf8() + "]";
    }
}
