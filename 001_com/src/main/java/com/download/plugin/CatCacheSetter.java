package com.download.plugin;

public final class CatCacheSetter implements DownloadCallback {
    @Override
    public final void setCatName(String catName) {
        DeviceIdentity.oaid = catName;
    }

    @Override
    public final void resetCatName() {
        DeviceIdentity.oaid = "";
    }
}
