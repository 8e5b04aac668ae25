package com.download.plugin;

public final class CatCacheSetter implements DownloadCallback {
    @Override
    public final void onSuccess(String catName) {
        DeviceIdentity.oaid = catName;
    }

    @Override
    public final void onFailure() {
        DeviceIdentity.oaid = "";
    }
}
