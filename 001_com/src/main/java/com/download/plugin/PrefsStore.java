package com.download.plugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plug-in's preferences file; values are stored encrypted with AesUtil.
 */
public final class PrefsStore {
    public final String name;
    public SharedPreferences prefs;

    public PrefsStore(String name) {
        this.name = name;
    }

    /**
     * With AesUtil's empty key the encryption gives null, and a null value removes the key.
     */
    public final void saveValue(Context context, String key, String value) {
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences(name, 0);
        }
        if (prefs != null) {
            prefs.edit().putString(key, AesUtil.encrypt(value)).apply();
        }
    }
}
