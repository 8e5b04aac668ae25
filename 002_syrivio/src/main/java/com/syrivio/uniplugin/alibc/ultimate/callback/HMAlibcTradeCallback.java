/*
 * Turns the trade SDK's open result into a map passed to a UniJSCallback. A failure passes the
 * SDK's code and message through as code and msg and logs them. A success sends code 0 with a
 * fixed message. Each outcome invokes the JS callback once.
 */
package com.syrivio.uniplugin.alibc.ultimate.callback;

import android.util.Log;

import com.baichuan.nb_trade.callback.AlibcTradeCallback;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges a page-open result to JS as {code, msg}. One instance is created per plugin open() call.
 */
public class HMAlibcTradeCallback implements AlibcTradeCallback {
    private final String TAG = this.getClass().getSimpleName();
    private final UniJSCallback jsCallback;

    public HMAlibcTradeCallback(UniJSCallback callback) {
        jsCallback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        // Only failures are logged; the success path goes straight to JS.
        Log.e(TAG, String.format("open failure: code=%d, message=%s", code, msg));
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        jsCallback.invoke(map);
    }

    @Override
    public void onSuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("code", 0);
        map.put("msg", "open success");
        jsCallback.invoke(map);
    }
}
