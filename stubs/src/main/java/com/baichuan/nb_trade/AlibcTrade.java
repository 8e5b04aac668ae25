// Stand-in for the trade SDK's page opener: with no trade client here it records what was asked
// and opens a URL, when it is given one, in a view intent. It answers success for an opened URL and
// a failure otherwise.
package com.baichuan.nb_trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.baichuan.nb_trade.callback.AlibcTradeCallback;

import java.util.Map;

public class AlibcTrade {
    public static volatile String code;
    public static volatile String url;
    public static volatile AlibcBizParams bizParams;
    public static volatile AlibcShowParams showParams;
    public static volatile AlibcTaokeParams taokeParams;
    public static volatile Map<String, String> trackParams;

    /**
     * Nothing is opened here: openByCode only stores its arguments in the static fields and always
     * reports failure, unlike the trade SDK, which opens the requested page.
     */
    public static void openByCode(Context context, String pageCode, AlibcBizParams biz, AlibcShowParams show,
                                  AlibcTaokeParams taoke, Map<String, String> track, AlibcTradeCallback callback) {
        record(pageCode, biz, show, taoke, track);
        callback.onFailure(-1, "no trade client for page " + pageCode);
    }

    private static void record(String pageCode, AlibcBizParams biz, AlibcShowParams show, AlibcTaokeParams taoke,
                               Map<String, String> track) {
        code = pageCode;
        url = null;
        bizParams = biz;
        showParams = show;
        taokeParams = taoke;
        trackParams = track;
    }

    public static void openByUrl(Context context, String pageUrl, AlibcShowParams show, AlibcTaokeParams taoke,
                                 Map<String, String> track, AlibcTradeCallback callback) {
        record(null, null, show, taoke, track);
        url = pageUrl;
        if (pageUrl == null) {
            callback.onFailure(-1, "no url");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        callback.onSuccess();
    }
}
