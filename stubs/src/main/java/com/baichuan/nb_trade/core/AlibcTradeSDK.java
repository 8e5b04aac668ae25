// Stand-in for the trade SDK's start: with no trade service here, init succeeds for an Application
// and remembers what it was given.
package com.baichuan.nb_trade.core;

import android.app.Application;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import java.util.Map;

public class AlibcTradeSDK {
    public enum InitStrategy { BEFORE_CALL_API, INIT }

    public static volatile Application application;
    public static volatile Map<String, Object> params;
    public static volatile InitStrategy strategy;

    public static void init(Application app, Map<String, Object> initParams, AlibcTradeInitCallback callback,
                            InitStrategy initStrategy) {
        if (app == null) {
            callback.onFailure(-1, "no application");
            return;
        }
        application = app;
        params = initParams;
        strategy = initStrategy;
        callback.onSuccess();
    }
}
