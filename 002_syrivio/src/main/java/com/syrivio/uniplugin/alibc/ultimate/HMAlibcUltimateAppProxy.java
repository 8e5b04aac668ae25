/*
 * Hooks into the uni-app application lifecycle to keep the Application in a static holder and to
 * start the trade SDK when the app is created. onCreate stores the Application before anything
 * else. From then on getInstance succeeds, and the plugin's init call depends on it; before that,
 * getInstance throws IllegalStateException. The SDK starts with a 5000 timeout and the
 * BEFORE_CALL_API strategy, and its outcome is only written to the log.
 */
package com.syrivio.uniplugin.alibc.ultimate;

import android.app.Application;
import android.util.Log;

import com.alibaba.baichuan.trade.common.AlibcBaseTradeCommon;
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeBaseBiz;
import com.baichuan.nb_trade.core.AlibcTradeSDK;

import io.dcloud.feature.uniapp.UniAppHookProxy;

import java.util.HashMap;
import java.util.Map;

public class HMAlibcUltimateAppProxy implements UniAppHookProxy {
    private final String TAG = HMAlibcUltimateAppProxy.class.getSimpleName();
    /**
     * Volatile so that other threads see the write made by the double-checked lock in setInstance.
     * Once set, the value is never replaced.
     */
    private static volatile Application instance;

    public static Application getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Application instance is not initialized. Call setInstance first.");
        }
        return instance;
    }

    /**
     * The first caller wins: later calls, even with a different Application, are ignored.
     */
    public static void setInstance(Application app) {
        if (instance == null) {
            synchronized (HMAlibcUltimateAppProxy.class) {
                if (instance == null) {
                    instance = app;
                }
            }
        }
    }

    private void turnOffDebug() {
        AlibcBaseTradeCommon.turnOffDebug();
        AlibcBaseTradeCommon.closeErrorLog();
        AlibcTradeBaseBiz.turnOffDebug();
    }

    private void turnOnDebug() {
        AlibcBaseTradeCommon.turnOnDebug();
        AlibcBaseTradeCommon.openErrorLog();
        AlibcTradeBaseBiz.turnOnDebug();
    }

    @Override
    public void onCreate(Application application) {
        // Runs before the SDK setup, so the holder is filled even if initialisation later fails.
        setInstance(application);
        Log.d(TAG, "Starting to init HMAlibcUltimateAppProxy...");

        // 初始化参数
        Map<String, Object> param = new HashMap<>(16);
        param.put("timeout", 5000);

        // 初始化回调处理
        AlibcTradeInitCallback callback = new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "init sdk success");
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Failures are only logged here; no JS caller exists at this point to receive
                // them.
                Log.i(TAG, "init sdk fail: code = " + errCode + ", msg = " + msg);
            }
        };

        // 初始化阿里百川 Trade SDK
        final AlibcTradeSDK.InitStrategy strategy = AlibcTradeSDK.InitStrategy.BEFORE_CALL_API;
        AlibcTradeSDK.init(application, param, callback, strategy);
    }

    /**
     * Left empty, so sub-processes skip both the holder and the SDK setup.
     */
    @Override
    public void onSubProcessCreate(Application application) {

    }
}
