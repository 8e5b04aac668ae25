package com.download.plugin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdProxy implements IdentifierService {
    public final IBinder remote;

    public DeviceIdProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final String getIdentifier() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            if (!this.remote.transact(1, obtain, obtain2, 0)) {
                int code = DeviceIdStub.DEFAULT_CODE;
            }
            obtain2.readException();
            return obtain2.readString();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
