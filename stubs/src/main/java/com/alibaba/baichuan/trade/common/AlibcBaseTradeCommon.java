// Stand-in for the trade SDK's common switches: debug and error logging on or off.
package com.alibaba.baichuan.trade.common;

public class AlibcBaseTradeCommon {
    public static boolean debug;
    public static boolean errorLog = true;

    public static void turnOnDebug() {
        debug = true;
    }

    public static void turnOffDebug() {
        debug = false;
    }

    public static void openErrorLog() {
        errorLog = true;
    }

    public static void closeErrorLog() {
        errorLog = false;
    }
}
