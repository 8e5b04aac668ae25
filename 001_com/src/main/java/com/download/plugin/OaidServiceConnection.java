/*
 * bind() creates a connection holding the context, callback and handler and asks the system to
 * bind; the system then calls onServiceConnected, which reads the id from the binder through the
 * handler, unbinds, and then either fails the callback at once or posts a DeliverTask to the main
 * looper.
 */
package com.download.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Binds a vendor's id service, reads the id through the handler once connected, unbinds, and
 * hands the id to the callback on the main thread (an empty id or any failure: onFailure).
 */
public final class OaidServiceConnection implements ServiceConnection {
    public final Context context;
    public final DownloadCallback callback;
    public final ServiceIdHandler handler;

    public OaidServiceConnection(Context context, DownloadCallback callback, ServiceIdHandler handler) {
        this.context = context;
        this.callback = callback;
        this.handler = handler;
    }

    public static void bind(Context context, Intent intent, DownloadCallback callback, ServiceIdHandler handler) {
        try {
            // A bind that returns false or throws falls through to onFailure below; only a started
            // bind returns early and leaves the result to onServiceConnected.
            if (context.bindService(intent, new OaidServiceConnection(context, callback, handler),
                    Context.BIND_AUTO_CREATE)) {
                return;
            }
        } catch (Exception ignored) {
        }
        callback.onFailure();
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        String id = null;
        try {
            id = handler.readId(service);
        } catch (Throwable ignored) {
        } finally {
            // Unbinding in finally releases the service even when readId throws, so each
            // connection serves a single read.
            context.unbindService(this);
        }
        // A null id (readId threw) fails here like an empty one; onFailure runs on the
        // connection's own thread and is not posted like the success path.
        if (TextUtils.isEmpty(id)) {
            callback.onFailure();
        } else {
            new Handler(Looper.getMainLooper()).post(new DeliverTask(callback, id));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
