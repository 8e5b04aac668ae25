/*
 * Gets a device identifier from a vendor service. isSupported checks whether the vendor package is
 * installed. fetchDid builds an explicit intent for that package's service and hands it, with the
 * callback and a new ServiceIdHandler, to OaidServiceConnection.bind.
 */
package com.download.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

public final class AsusDidSupplier implements DidSupplier {

    public final Context context;

    public AsusDidSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final void fetchDid(DownloadCallback callback) {
        // With a null context nothing is bound, so this method never passes the callback on.
        if (context != null) {
            Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
            intent.setComponent(new ComponentName(
                    "com.asus.msa.SupplementaryDID",
                    "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));

            OaidServiceConnection.bind(context, intent, callback, new ServiceIdHandler());
        }
    }

    @Override
    public final boolean isSupported() {
        Context ctx = this.context;
        if (ctx != null) {
            // getPackageInfo throws when the package is not installed, and the catch turns that,
            // or any other failure, into false.
            try {
                PackageInfo pi = ctx.getPackageManager()
                        .getPackageInfo("com.asus.msa.SupplementaryDID", 0);
                if (pi != null) {
                    return true;
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }
}
