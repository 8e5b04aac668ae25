package com.download.plugin;

/**
 * Resolves the plug-in's hidden strings. There is no decoder: each is handed back as given, so an
 * empty hidden string stays empty unless a setting gives its value.
 */
public final class AesHelper {
    public static String decrypt(String text) {
        return text;
    }
}
