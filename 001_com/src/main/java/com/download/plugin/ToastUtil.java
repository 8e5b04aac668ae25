package com.download.plugin;

import android.widget.Toast;

public final class ToastUtil {
    /**
     * A short toast in the host's app context; call it on the main thread.
     */
    public static void showToast(String text) {
        Toast.makeText(SdkConfig.appContext, text, Toast.LENGTH_SHORT).show();
    }
}
