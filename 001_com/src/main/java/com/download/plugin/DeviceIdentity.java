package com.download.plugin;

/**
 * The device's advertising id (OAID) as the last update left it: null before any update, empty
 * when the last one had none.
 */
public final class DeviceIdentity {
    public static volatile String oaid;
}
