/*
 * Client-side Binder proxy that fetches a string identifier from a remote service in one
 * synchronous transaction.
 */
package com.download.plugin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdProxy implements IdentifierService {
    public final IBinder remote;

    public DeviceIdProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    /**
     * Writes the interface token the remote side checks, then sends FIRST_CALL_TRANSACTION.
     * readException rethrows any exception the service reported before the string is read. Both
     * parcels are recycled even when transact or readException throws.
     */
    @Override
    public final String getIdentifier() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
