package com.download.plugin;

/**
 * A device id supplier: whether the device carries its vendor's id service, and the id fetched
 * from it, handed to the callback.
 */
public interface DidSupplier {
    boolean isSupported();

    void fetchDid(DownloadCallback callback);
}
