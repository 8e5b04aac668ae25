package com.download.plugin;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Reads the Coolpad device id as an OpenIdInterface (OpenIdProxy's protocol), asked for the
 * supplier's package.
 */
public final class CoolpadIdHandler extends ServiceIdHandler {
    public final CoolpadDidSupplier supplier;

    public CoolpadIdHandler(CoolpadDidSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public final String readId(IBinder service) throws RemoteException {
        return new OpenIdProxy(service).queryOpenId(supplier.context.getPackageName(), "");
    }
}
