package com.download.plugin;

/**
 * The device's advertising id (OAID) as the last update left it: empty when none was had.
 */
public final class DeviceIdentity {
    public static volatile String oaid;
}
