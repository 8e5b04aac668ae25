/*
 * Stores the id a callback delivers in DeviceIdentity.oaid; a failure stores an empty string
 * instead.
 */
package com.download.plugin;

public final class OaidSetter implements DownloadCallback {
    @Override
    public final void onSuccess(String oaid) {
        DeviceIdentity.oaid = oaid;
    }

    @Override
    public final void onFailure() {
        DeviceIdentity.oaid = "";
    }
}
