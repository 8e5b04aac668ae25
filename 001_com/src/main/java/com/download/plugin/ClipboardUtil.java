/*
 * Keeps one lazily created, shared JSON object of extras and copies plain text to the system
 * clipboard.
 */
package com.download.plugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.json.JSONObject;

public final class ClipboardUtil {

    public static void putExtra(Object value, String key) {
        try {
            // The object is created on first use, and a later put with the same key replaces the
            // earlier value.
            if (null == extras)
                extras = new JSONObject();
            extras.put(key, value);
        } catch (Exception e) {
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, nothing is copied.
        if (cm != null)
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static JSONObject extras;
}
