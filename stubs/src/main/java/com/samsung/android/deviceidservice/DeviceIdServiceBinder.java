// Stand-in for a device's IDeviceIdService: a binder that answers the id call with the id it was given.
package com.samsung.android.deviceidservice;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class DeviceIdServiceBinder extends Binder {
    public final String id;

    public DeviceIdServiceBinder(String id) {
        this.id = id;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
        reply.writeNoException();
        reply.writeString(id);
        return true;
    }
}
