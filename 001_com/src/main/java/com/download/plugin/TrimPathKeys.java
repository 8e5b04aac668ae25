/*
 * Lists the JSON keys that a trim path object is read from.
 */
package com.download.plugin;

public final class TrimPathKeys {
    public static final NameSet SCHEMA_KEYS = NameSet.of("s", "e", "o", "nm", "m", "hd");
}
