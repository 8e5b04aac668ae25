/*
 * Tries vendor suppliers in a fixed order, Asus first, then Coolpad.
 */
package com.download.plugin;

import android.content.Context;

/**
 * Updates DeviceIdentity's id through the first supplier the device supports.
 */
public final class IdentifierUpdater {
    public static void updateId(Context context) {
        DidSupplier supplier = new AsusDidSupplier(context);
        if (!supplier.isSupported()) {
            supplier = new CoolpadDidSupplier(context);
        }
        // Reached with Coolpad only if Asus was unsupported; the fallback guarantees fetchDid a
        // supplier.
        if (!supplier.isSupported()) {
            supplier = new UnsupportedDidSupplier();
        }
        supplier.fetchDid(new OaidSetter());
    }
}
