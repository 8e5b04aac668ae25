// Stand-in for the SDK host's SdkInitializer: what the host calls on the plug-in it loads.
package com.zb.sdk.proto;

import android.content.Context;

import com.zb.sdk.model.ZbConfig;

public interface SdkInitializer {
    void preInit(Context context, ValueSet valueSet);

    void init(Context context, ValueSet valueSet);

    void refreshConfig(ZbConfig config, Callback callback);

    boolean isInitSuccess();

    ZbTaskLoader getManager();
}
