/*
 * Drives the Alibc plug-in module as the JS runtime would, under Robolectric, and prints each
 * callback's result. The test wires a real Activity into the module's instance fields, then calls
 * the module's methods in a fixed order. Each login, user-info and auth call depends on the
 * sign-in state that the earlier calls left in the shared AlibcLogin singleton. The two open calls
 * at the end read back AlibcTrade's static fields to show what the module passed to the trade SDK.
 */
package com.syrivio.uniplugin.alibc.ultimate;

import android.app.Activity;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.fastjson.JSONObject;
import com.baichuan.nb_trade.AlibcTrade;
import com.baichuan.nb_trade.core.AlibcTradeSDK;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the JS runtime's part: the app starts from its manifest, then JS calls each plug-in method.
 * Run: mvn -B -q -pl 002_syrivio -am test -Dtest=JsRuntimeExample
 */
@RunWith(RobolectricTestRunner.class)
public class JsRuntimeExample {

    @Test
    public void run() {
        // AlibcTradeSDK's static fields stay null unless something called its init while the
        // application started, so this line shows whether the manifest's application ran the
        // plug-in's hook.
        System.out.println("app: " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
            + ", trade SDK started with " + AlibcTradeSDK.params + " " + AlibcTradeSDK.strategy);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        HMAlibcUltimatePlugin plugin = new HMAlibcUltimatePlugin();
        // The module gets the same instance under both field names, so whichever one it reads
        // finds the page's context.
        plugin.mUniSDKInstance = new UniSDKInstance(page);
        plugin.mWXSDKInstance = plugin.mUniSDKInstance;

        plugin.init(data -> System.out.println("init -> " + data));
        plugin.login(data -> System.out.println("login (no account) -> " + data));
        // The sign-in stub fails showLogin until an account exists, so this line must sit between
        // the two login calls.
        AlibcLogin.getInstance().signIn("buyer", "2200001");
        plugin.login(data -> System.out.println("login -> " + data));
        plugin.getUserInfo(data -> System.out.println("getUserInfo -> " + data));
        plugin.getUtdid(data -> System.out.println("getUtdid -> " + data));
        JSONObject app = new JSONObject();
        app.put("name", "ucenter");
        app.put("appKey", "12345678");
        plugin.showAuthDialog(app, data -> System.out.println("showAuthDialog -> " + data));
        plugin.logout(data -> System.out.println("logout -> " + data));
        // The auth stub refuses when the sign-in stub is not logged in, and the logout call above
        // is what makes that true here.
        plugin.showAuthDialog(app, data -> System.out.println("showAuthDialog (logged out) -> " + data));

        plugin.open(JSONObject.parseObject("{\"url\":\"https://example.com/item?id=1\"}"), data -> System.out.println("open -> " + data));
        // AlibcTrade keeps only the last call's arguments, so these reads must follow the open
        // call they describe.
        System.out.println("open url -> " + AlibcTrade.url + " " + AlibcTrade.showParams.openType + " "
            + AlibcTrade.showParams.clientType + " " + AlibcTrade.showParams.backUrl);
        plugin.open(JSONObject.parseObject("{\"code\":\"detail\",\"id\":\"1\",\"openType\":\"auto\","
            + "\"clientType\":\"tmall\",\"degradeType\":2,\"pid\":\"mm_1_2_3\"}"), data -> System.out.println("open -> " + data));
        // The url field is null here, because record clears it on every call.
        System.out.println("open code -> " + AlibcTrade.code + " item " + AlibcTrade.bizParams.id + " "
            + AlibcTrade.showParams.openType + " " + AlibcTrade.showParams.clientType + " "
            + AlibcTrade.showParams.degradeType + " pid " + AlibcTrade.taokeParams.pid);
    }
}
