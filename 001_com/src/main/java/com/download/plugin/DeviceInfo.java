package com.download.plugin;

/**
 * The device's id as the last id update left it, and the texts the promo view keeps once shown.
 */
public final class DeviceInfo {
    public static String userId;
    public static String channel;

    public static String getDeviceId() {
        String id = DeviceIdentity.oaid;
        return id == null ? "" : id;
    }
}
