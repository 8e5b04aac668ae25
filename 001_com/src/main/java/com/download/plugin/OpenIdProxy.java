/*
 * Client-side Binder proxy for OpenIdInterface. queryOpenId writes the interface token, the
 * package, the auth key and the fixed type "OUID", then makes a blocking FIRST_CALL_TRANSACTION on
 * the remote binder and reads back a single string.
 */
package com.download.plugin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OpenIdProxy implements OpenIdInterface {
   public final IBinder remote;

   public OpenIdProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final String queryOpenId(String pkg, String authKey) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      String result;
      try {
         data.writeInterfaceToken("com.heytap.openid.IOpenID");
         data.writeString(pkg);
         data.writeString(authKey);
         data.writeString("OUID");
         // Flags 0 makes this a two-way call, so the thread blocks until the remote side replies.
         this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);

         // Rethrows any exception the remote side wrote before the result is read.
         reply.readException();
         result = reply.readString();
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }
}
