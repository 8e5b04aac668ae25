// Stand-in for the trade SDK's business layer switch: debug on or off.
package com.baichuan.nb_trade.core;

public class AlibcTradeBaseBiz {
    public static boolean debug;

    public static void turnOnDebug() {
        debug = true;
    }

    public static void turnOffDebug() {
        debug = false;
    }
}
