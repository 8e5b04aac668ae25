// Stand-in for the trade SDK's page-open result callback.
package com.baichuan.nb_trade.callback;

public interface AlibcTradeCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
