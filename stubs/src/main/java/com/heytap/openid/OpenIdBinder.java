// Stand-in for a device's IOpenID service: a binder that answers an id query (package, key, id type) with the id it was given.
package com.heytap.openid;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class OpenIdBinder extends Binder {
    public final String id;
    /** The package that last asked. */
    public String askedBy;

    public OpenIdBinder(String id) {
        this.id = id;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.heytap.openid.IOpenID");
        askedBy = data.readString();
        reply.writeNoException();
        reply.writeString(id);
        return true;
    }
}
