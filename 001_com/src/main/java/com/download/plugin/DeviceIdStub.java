/*
 * Abstract service-side Binder base for IdentifierService; DEFAULT_CODE is zero.
 */
package com.download.plugin;

import android.os.Binder;

public abstract class DeviceIdStub extends Binder implements IdentifierService {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }
}
