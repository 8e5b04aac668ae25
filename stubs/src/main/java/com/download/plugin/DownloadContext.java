// Interim stand-in for issue 4's DownloadContext, only until issue 4 lands (then delete this file): init(context).
package com.download.plugin;

import android.content.Context;

public final class DownloadContext {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }
}
