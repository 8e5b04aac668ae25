package com.download.plugin;

import android.os.Binder;

public abstract class OpenIdStub extends Binder implements OpenIdRemote {
    public static final int transactionCode;

    static {
        transactionCode = 0;
    }

    public OpenIdStub() {
    }
}
