/*
 * The JSON key names for a rectangle, gathered in one NameSet.
 */
package com.download.plugin;

public final class RectangleKeys {
    public static final NameSet SCHEMA_KEYS = NameSet.of("nm", "p", "s", "r", "hd");
}
