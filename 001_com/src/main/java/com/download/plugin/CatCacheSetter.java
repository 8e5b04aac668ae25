package com.download.plugin;

public final class CatCacheSetter implements DownloadCallback {
    @Override
    public final void onSuccess(String oaid) {
        DeviceIdentity.oaid = oaid;
    }

    @Override
    public final void onFailure() {
        DeviceIdentity.oaid = "";
    }
}
