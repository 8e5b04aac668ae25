/*
 * Wraps a host callback so success and failure reach it through UiHandler posts, not on the
 * calling thread.
 */
package com.download.plugin;

import com.zb.sdk.proto.Callback;

/**
 * Hands the host's callback its result on the main thread.
 */
public final class MainThreadCallback implements Callback {
    public final Callback callback;

    public MainThreadCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void success() {
        UiHandler.post(new SuccessRunnable(this));
    }

    @Override
    public final void fail(int code, String message) {
        // A null wrapped callback drops the failure, while success is posted unconditionally.
        if (callback != null) {
            UiHandler.post(() -> callback.fail(code, message));
        }
    }
}
