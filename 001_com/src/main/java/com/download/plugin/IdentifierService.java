/*
 * Binder-style interface whose single call returns an identifier string and may throw
 * RemoteException.
 */
package com.download.plugin;

import android.os.IInterface;
import android.os.RemoteException;

public interface IdentifierService extends IInterface {
    String getIdentifier() throws RemoteException;
}
