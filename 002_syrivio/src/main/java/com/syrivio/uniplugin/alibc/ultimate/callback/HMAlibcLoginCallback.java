/*
 * Turns the results of the login SDK's login and logout calls into maps for one uni-app JS
 * callback. On failure JS receives the SDK's own code and msg. On success it receives code 0, the
 * SDK result string under var1, and the userId. Each SDK event leads to one invoke on the stored
 * callback.
 */
package com.syrivio.uniplugin.alibc.ultimate.callback;

import android.util.Log;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.HashMap;
import java.util.Map;

/*
 * 登陆回调类
 */
public class HMAlibcLoginCallback implements AlibcLoginCallback {
    private final String TAG = this.getClass().getSimpleName();

    private final UniJSCallback jsCallback;

    public HMAlibcLoginCallback(UniJSCallback callback) {
        Log.i(TAG, "HMAlibcLoginCallback");
        jsCallback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.e(TAG, String.format("login failure: code=%d, message=%s", code, msg));
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        jsCallback.invoke(map);
    }

    @Override
    public void onSuccess(String result, String userId) {
        Log.i(TAG, "login success");
        Map<String, Object> map = new HashMap<>();
        map.put("code", 0);
        map.put("var1", result);
        map.put("userId", userId);
        jsCallback.invoke(map);
    }
}
