/*
 * Forwards the trade SDK's initialisation outcome to a uni-app JS callback as a map. On success it
 * reports code 0 with msg "init success"; on failure it passes the SDK's numeric code and message
 * through unchanged.
 */
package com.syrivio.uniplugin.alibc.ultimate.callback;

import android.util.Log;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.HashMap;
import java.util.Map;

public class HMAlibcTradeInitCallback implements AlibcTradeInitCallback {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Supplied by the plugin's init call and invoked once for each success or failure event from
     * the SDK.
     */
    private final UniJSCallback jsCallback;

    public HMAlibcTradeInitCallback(UniJSCallback callback) {
        Log.i(TAG, "HMAlibcTradeInitCallback");
        jsCallback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.e(TAG, String.format("init failure: code=%d, message=%s", code, msg));
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        jsCallback.invoke(map);
    }

    @Override
    public void onSuccess() {
        Log.i(TAG, "init success");
        Map<String, Object> map = new HashMap<>();
        map.put("code", 0);
        map.put("msg", "init success");
        jsCallback.invoke(map);
    }
}
