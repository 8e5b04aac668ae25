package com.download.plugin;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Reads the device id from a bound vendor service: this one asks it as an IdentifierService
 * (DeviceIdProxy's protocol).
 */
public class ServiceIdHandler {
    public String readId(IBinder service) throws RemoteException {
        return new DeviceIdProxy(service).getIdentifier();
    }
}
