/*
 * Abstract Binder base for implementing OpenIdInterface; it adds only a static transaction code
 * fixed at 0.
 */
package com.download.plugin;

import android.os.Binder;

public abstract class OpenIdStub extends Binder implements OpenIdInterface {
    public static final int transactionCode;

    static {
        transactionCode = 0;
    }

    public OpenIdStub() {
    }
}
