package com.download.plugin;

/**
 * Names the plug-in stores and sends under.
 */
public final class SdkKeys {
    /**
     * The preferences file; a hidden string, resolved by PrefStore on first use.
     */
    public static String prefsName;

    /**
     * The key an event's encoded payload is sent under.
     */
    public static String payloadKey() {
        return "payload";
    }
}
