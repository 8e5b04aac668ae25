/*
 * Binder interface that returns a descriptor string and an availability flag, both able to throw
 * RemoteException.
 */
package com.download.plugin;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {

    String getDescriptor() throws RemoteException;

    /**
     * 远程服务是否可用
     */
    boolean isAvailable() throws RemoteException;
}
