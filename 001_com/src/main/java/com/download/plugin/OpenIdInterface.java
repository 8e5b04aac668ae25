package com.download.plugin;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of an open id service: the id of the given type for a package and its key.
 */
public interface OpenIdInterface extends IInterface {
    String queryOpenId(String pkg, String authKey) throws RemoteException;
}
