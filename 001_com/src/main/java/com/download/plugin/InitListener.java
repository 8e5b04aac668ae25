package com.download.plugin;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Keeps the config the server answered: each entry goes to the preferences, where the code reads
 * it by key. A failed request or a body that is not a JSON object keeps nothing.
 */
public final class InitListener implements ResultListener {
    public final ManagerListener owner;

    public InitListener(ManagerListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(String body, boolean success) {
        if (!success) {
            return;
        }
        try {
            JSONObject config = new JSONObject(body);
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                PrefStore.putString(owner.context, key, config.optString(key));
            }
        } catch (Exception ignored) {
        }
    }
}
