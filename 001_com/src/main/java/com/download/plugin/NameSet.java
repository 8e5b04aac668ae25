package com.download.plugin;

/**
 * The names a JSON reader selects among, each held as its quoted UTF-8 bytes ("nm" with the
 * quotes), so a match is the whole name.
 */
public final class NameSet {
    public final ByteString[] byteStrings;

    public NameSet(ByteString[] byteStrings) {
        this.byteStrings = byteStrings;
    }

    public static NameSet of(String... names) {
        ByteString[] byteStrings = new ByteString[names.length];
        for (int i = 0; i < names.length; i++) {
            byteStrings[i] = ByteString.encodeUtf8('"' + names[i] + '"');
        }
        return new NameSet(byteStrings);
    }
}
