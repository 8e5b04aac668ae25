package com.download.plugin;

import android.os.Binder;

/**
 * Abstract Binder that subclasses complete as a RemoteService.
 */
public abstract class RemoteStub extends Binder implements RemoteService {


    public static final int FIRST_TRANSACTION = 0;

}
