package com.download.plugin;

import android.content.Context;

import com.zb.sdk.model.ZbConfig;
import com.zb.sdk.proto.Callback;
import com.zb.sdk.proto.ValueSet;

/**
 * init's work off the main thread: initializes with the value set's config (1) and callback (2).
 */
public final class ConfigRunnable implements Runnable {
    public final ValueSet valueSet;
    public final Context context;

    public ConfigRunnable(ValueSet valueSet, Context context) {
        this.valueSet = valueSet;
        this.context = context;
    }

    @Override
    public final void run() {
        SdkSetup.initialize(context, (ZbConfig) valueSet.objectValue(1), (Callback) valueSet.objectValue(2));
    }
}
