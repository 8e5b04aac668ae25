package com.download.plugin;

import com.zb.sdk.model.ZbConfig;
import com.zb.sdk.proto.Callback;

/**
 * Run on the main thread after preInit: registers with the server, then the callback hears the
 * result on the main thread and ManagerListener goes on to the config. preInit has kept the app key
 * and config already.
 */
public final class PreInitTask implements Runnable {
    public final Callback callback;

    public PreInitTask(String appKey, ZbConfig config, Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        synchronized (AppState.dispatcher) {
            ReportTask task = new RegisterTask();
            task.callback = new MainThreadCallback(callback);
            task.listener = new ManagerListener(AppState.dispatcher, SdkConfig.appContext);
            task.start();
        }
    }
}
