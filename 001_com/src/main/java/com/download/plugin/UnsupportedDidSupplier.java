package com.download.plugin;

/**
 * isSupported is always false, and fetchDid always reports failure through the callback.
 */
public final class UnsupportedDidSupplier implements DidSupplier {
    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void fetchDid(DownloadCallback callback) {
        callback.onFailure();
    }
}
