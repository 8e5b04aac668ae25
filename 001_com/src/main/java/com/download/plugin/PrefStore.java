/*
 * Reads and writes string values through one lazily created, process-wide PrefsStore whose
 * SharedPreferences name comes from SdkKeys.prefsName. The store is created under the class lock,
 * but the read or write that follows runs outside it. Stored values are expected in AesUtil's
 * encrypted form.
 */
package com.download.plugin;

import android.content.Context;

public final class PrefStore {
    public static PrefsStore store;

    /**
     * Returns the decrypted stored value. It returns defaultValue when preferences are
     * unavailable, the key is empty, nothing is stored, decryption yields an empty string, or
     * anything throws.
     */
    public static String getString(Context context, String key, String defaultValue) {
        synchronized (PrefStore.class) {
            if (store == null) {
                if (StringUtils.isEmpty(SdkKeys.prefsName)) {
                    SdkKeys.prefsName = AesHelper.decrypt("");
                }
                String name = SdkKeys.prefsName;
                store = new PrefsStore(name);
                try {
                    // Mode 0 is MODE_PRIVATE. With a null context the store is still created, just
                    // without preferences.
                    if (store.prefs == null && context != null) {
                        store.prefs = context.getSharedPreferences(name, 0);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        if (store != null) {
            try {
                // Retries attaching preferences on every call, so a store first created with a
                // null context is completed once a context is passed.
                if (store.prefs == null && context != null) {
                    store.prefs = context.getSharedPreferences(store.name, 0);
                }
            } catch (Throwable ignored) {
            }
            String savedValue;
            try {
                if (store.prefs != null && !StringUtils.isEmpty(key)) {
                    savedValue = store.prefs.getString(key, null);
                    if (!StringUtils.isEmpty(savedValue)) {
                        // AesUtil.decrypt returns an empty string on failure, so a corrupt stored
                        // value falls back to defaultValue just below.
                        savedValue = AesUtil.decrypt(savedValue);
                        if (StringUtils.isEmpty(savedValue)) {
                            savedValue = defaultValue;
                        }
                    } else {
                        savedValue = defaultValue;
                    }
                } else {
                    savedValue = defaultValue;
                }
            } catch (Throwable e) {
                savedValue = defaultValue;
            }
            defaultValue = savedValue;
        }
        return defaultValue;
    }

    public static void putString(Context context, String key, String value) {
        synchronized (PrefStore.class) {
            if (PrefStore.store == null) {
                if (StringUtils.isEmpty(SdkKeys.prefsName)) {
                    SdkKeys.prefsName = AesHelper.decrypt("");
                }
                String name = SdkKeys.prefsName;
                PrefStore.store = new PrefsStore(name);
                try {
                    if (PrefStore.store.prefs == null && context != null) {
                        PrefStore.store.prefs = context.getSharedPreferences(name, 0);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        // Empty or null values are skipped without a write, so this method cannot clear a key;
        // saveValue does the actual storing.
        if (PrefStore.store != null && !StringUtils.isEmpty(value)) {
            PrefStore.store.saveValue(context, key, value);
        }
    }
}
