/*
 * Reachability is judged only by the active network's connected state; no host is contacted.
 */
package com.download.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class PingChecker {
    /**
     * True when the device has a connected network.
     */
    public static boolean isReachable() {
        // SdkConfig.appContext must be set before this call; a missing connectivity service counts
        // as unreachable.
        ConnectivityManager cm = (ConnectivityManager) SdkConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
