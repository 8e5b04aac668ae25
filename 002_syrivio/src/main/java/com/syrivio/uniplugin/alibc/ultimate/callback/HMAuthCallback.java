/*
 * Turns the outcome of the authorisation dialog into a map for a uni-app JS callback. The error
 * code arrives from the dialog as a String and is passed on unchanged. JS therefore sees a string
 * code on error but the number 0 on success. On success, accessToken and expireTime are nested
 * under data instead of sitting at the top level.
 */
package com.syrivio.uniplugin.alibc.ultimate.callback;

import android.util.Log;

import com.randy.alibcextend.auth.AuthCallback;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.HashMap;
import java.util.Map;

public class HMAuthCallback implements AuthCallback {
    private final String TAG = this.getClass().getSimpleName();
    private final UniJSCallback jsCallback;

    public HMAuthCallback(UniJSCallback callback) {
        Log.i(TAG, "HMAuthCallback");
        jsCallback = callback;
    }

    @Override
    public void onError(String code, String msg) {
        Log.i(TAG, "HMAuthCallback onError");
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        jsCallback.invoke(map);
    }

    @Override
    public void onSuccess(String accessToken, String expireTime) {
        Log.i(TAG, "HMAuthCallback onSuccess");
        Map<String, Object> map = new HashMap<>();
        map.put("code", 0);
        Map<String, Object> auth = new HashMap<>();
        auth.put("accessToken", accessToken);
        auth.put("expireTime", expireTime);
        map.put("data", auth);
        jsCallback.invoke(map);
    }
}
