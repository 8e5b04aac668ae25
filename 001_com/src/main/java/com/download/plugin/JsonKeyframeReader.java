package com.download.plugin;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;

/**
 * A plain JSON reader over a RealBufferedSource, token by token. Commas and colons count as
 * whitespace: the brackets and the order of the calls give the structure. Names are selected from a
 * NameSet straight from the buffer.
 */
public final class JsonKeyframeReader implements Closeable {
    public static final int BEGIN_OBJECT = '{';
    public static final int END_OBJECT = '}';
    public static final int BEGIN_ARRAY = '[';
    public static final int END_ARRAY = ']';
    public static final int STRING = '"';
    public static final ByteString QUOTE = ByteString.encodeUtf8("\"");
    public final RealBufferedSource source;

    public JsonKeyframeReader(RealBufferedSource source) {
        this.source = source;
    }

    /**
     * The next token's first byte (a bracket, a quote, a digit or sign, t, f or n), past whitespace,
     * commas and colons.
     */
    public int peek() throws IOException {
        while (true) {
            if (!source.request(1)) {
                throw new EOFException("End of JSON");
            }
            byte b = source.buffer.getByte(0);
            if (b != ' ' && b != '\n' && b != '\r' && b != '\t' && b != ',' && b != ':') {
                return b;
            }
            source.buffer.readByte();
        }
    }

    private void expect(int token) throws IOException {
        int next = peek();
        if (next != token) {
            throw new IOException("Expected " + (char) token + " but was " + (char) next);
        }
        source.readByte();
    }

    public void beginObject() throws IOException {
        expect(BEGIN_OBJECT);
    }

    public void endObject() throws IOException {
        expect(END_OBJECT);
    }

    public void beginArray() throws IOException {
        expect(BEGIN_ARRAY);
    }

    public void endArray() throws IOException {
        expect(END_ARRAY);
    }

    /**
     * Whether the current object or array has another element.
     */
    public boolean hasNext() throws IOException {
        int next = peek();
        return next != END_OBJECT && next != END_ARRAY;
    }

    /**
     * The index of the next name in names, or -1 for a name not among them (read and dropped).
     */
    public int selectName(NameSet names) throws IOException {
        if (peek() != STRING) {
            throw new IOException("Expected a name but was " + (char) peek());
        }
        int index = source.select(names);
        if (index == -1) {
            nextString();
        }
        return index;
    }

    public String nextName() throws IOException {
        return nextString();
    }

    public String nextString() throws IOException {
        expect(STRING);
        StringBuilder text = new StringBuilder();
        while (true) {
            long end = source.indexOf(QUOTE);
            if (end == -1) {
                throw new EOFException("Unterminated string");
            }
            text.append(source.buffer.readUtf8(end));
            source.readByte();
            int slashes = 0;
            while (slashes < text.length() && text.charAt(text.length() - 1 - slashes) == '\\') {
                slashes++;
            }
            if (slashes % 2 == 0) {
                return unescape(text);
            }
            text.append('"');
        }
    }

    /**
     * Replaces the escapes (\n, \", \u00e9 and the like) in a string's text.
     */
    private static String unescape(StringBuilder text) {
        for (int i = text.indexOf("\\"); i != -1; i = text.indexOf("\\", i + 1)) {
            char c = text.charAt(i + 1);
            int index = "btnfr".indexOf(c);
            if (c == 'u') {
                text.replace(i, i + 6, String.valueOf((char) Integer.parseInt(text.substring(i + 2, i + 6), 16)));
            } else {
                text.replace(i, i + 2, String.valueOf(index == -1 ? c : "\b\t\n\f\r".charAt(index)));
            }
        }
        return text.toString();
    }

    public double nextDouble() throws IOException {
        peek();
        StringBuilder number = new StringBuilder();
        while (source.request(1) && "+-.0123456789eE".indexOf(source.buffer.getByte(0)) != -1) {
            number.append((char) source.readByte());
        }
        return Double.parseDouble(number.toString());
    }

    public int nextInt() throws IOException {
        return (int) nextDouble();
    }

    public boolean nextBoolean() throws IOException {
        boolean value = peek() == 't';
        skipWord(value ? 4 : 5);
        return value;
    }

    private void skipWord(int length) throws IOException {
        source.request(length);
        source.buffer.skip(length);
    }

    public void skipValue() throws IOException {
        int next = peek();
        if (next == BEGIN_OBJECT || next == BEGIN_ARRAY) {
            source.readByte();
            while (hasNext()) {
                skipValue();
            }
            source.readByte();
        } else if (next == STRING) {
            nextString();
        } else if (next == 't' || next == 'f' || next == 'n') {
            skipWord(next == 'f' ? 5 : 4);
        } else {
            nextDouble();
        }
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
