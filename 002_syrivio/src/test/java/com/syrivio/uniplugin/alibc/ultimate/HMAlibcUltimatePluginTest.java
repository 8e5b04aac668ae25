/*
 * Tests HMAlibcUltimatePlugin under Robolectric, capturing every answer through collect into
 * results and checking the newest through last(). The test application is an HMUserApp whose
 * start-up registers the app proxy and initialises AlibcTradeSDK. The tests then cover init, login
 * state and user info, the utdid, the auth dialog, and how open maps a JSON request onto
 * AlibcTrade's static url, code, show, biz and taoke params. setUp gives the plugin a fresh
 * UniSDKInstance on a new activity, so open can start activities from that page.
 */
package com.syrivio.uniplugin.alibc.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.fastjson.JSONObject;
import com.baichuan.nb_trade.AlibcTrade;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.randy.alibcextend.auth.TopAuth;
import com.syrivio.ucenter.HMUserApp;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HMAlibcUltimatePluginTest {
    /**
     * Every map the plugin passes to its JS callback, in call order.
     */
    private final List<Map<String, Object>> results = new ArrayList<>();
    private HMAlibcUltimatePlugin plugin;
    private Activity page;

    /**
     * The plugin's answers are maps of String to Object; the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    private void collect(Object data) {
        results.add((Map<String, Object>) data);
    }

    private Map<String, Object> last() {
        return results.get(results.size() - 1);
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can start other
        // activities.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new HMAlibcUltimatePlugin();
        plugin.mUniSDKInstance = new UniSDKInstance(page);
        // Both instance fields point at the same UniSDKInstance, so code reading either one sees
        // this page.
        plugin.mWXSDKInstance = plugin.mUniSDKInstance;
    }

    @Test
    public void appStartRunsTheRegisteredProxyAndInitsTradeSdk() {
        // The manifest's application has already started before the test body runs, so its effects
        // are in place.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HMUserApp);
        assertSame(app, AlibcTradeSDK.application);
        // App start passes a timeout of 5000 and the BEFORE_CALL_API strategy.
        assertEquals(5000, AlibcTradeSDK.params.get("timeout"));
        assertEquals(AlibcTradeSDK.InitStrategy.BEFORE_CALL_API, AlibcTradeSDK.strategy);
        assertTrue(HMAlibcUltimateAppProxy.getInstance() instanceof HMUserApp);
    }

    @Test
    public void initAnswersSuccessAndThrowsBeforeTheProxyRan() throws Exception {
        // init answers code 0 and initialises again with the INIT strategy and no params.
        plugin.init(this::collect);
        assertEquals(0, last().get("code"));
        assertEquals("init success", last().get("msg"));
        assertEquals(AlibcTradeSDK.InitStrategy.INIT, AlibcTradeSDK.strategy);
        assertTrue(AlibcTradeSDK.params.isEmpty());

        // Reflection clears the proxy's static instance to show that init then throws
        // IllegalStateException without answering JS, so results stays at one entry.
        Field instance = HMAlibcUltimateAppProxy.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object kept = instance.get(null);
        instance.set(null, null);
        try {
            assertThrows(IllegalStateException.class, () -> plugin.init(this::collect));
            assertEquals(1, results.size());
        } finally {
            // Restored in finally, so later tests still find the proxy.
            instance.set(null, kept);
        }
    }

    @Test
    public void loginLogoutUserInfoAndUtdid() {
        // Logging out while signed out answers -2.
        plugin.logout(this::collect);
        assertEquals(-2, last().get("code"));
        // signIn sets a signed-in user, so login answers the nick as var1 and the id as userId.
        AlibcLogin.getInstance().signIn("buyer", "42");
        plugin.login(this::collect);
        assertEquals(0, last().get("code"));
        assertEquals("buyer", last().get("var1"));
        assertEquals("42", last().get("userId"));
        plugin.getUserInfo(this::collect);
        assertEquals(0, last().get("code"));
        assertEquals("42", ((Map<?, ?>) last().get("data")).get("userId"));
        plugin.logout(this::collect);
        assertEquals(0, last().get("code"));
        // After logout, getUserInfo answers with no data.
        plugin.getUserInfo(this::collect);
        assertNull(last().get("data"));

        // Two calls return the same non-empty utdid.
        plugin.getUtdid(this::collect);
        String id = (String) last().get("data");
        plugin.getUtdid(this::collect);
        assertTrue(id.length() > 0);
        assertEquals(id, last().get("data"));
    }

    @Test
    public void authDialogAnswersTokenOrStringCode() {
        JSONObject app = JSONObject.parseObject("{\"name\":\"ucenter\",\"appKey\":\"k1\"}");
        // While signed out, the auth dialog answers the string code NOT_LOGIN with a msg rather
        // than a number, and TopAuth's icon is still set.
        plugin.showAuthDialog(app, this::collect);
        assertEquals("NOT_LOGIN", last().get("code"));
        assertNotNull(TopAuth.icon);
        assertTrue(last().containsKey("msg"));

        AlibcLogin.getInstance().signIn("buyer", "42");
        plugin.login(this::collect);
        plugin.showAuthDialog(app, this::collect);
        plugin.logout(this::collect);
        // The auth answer is second to last, just before logout's.
        Map<String, Object> auth = results.get(results.size() - 2);
        assertEquals(0, auth.get("code"));
        Map<?, ?> data = (Map<?, ?>) auth.get("data");
        assertTrue(((String) data.get("accessToken")).length() > 0);
        // expireTime is a string of milliseconds that lies in the future.
        assertTrue(Long.parseLong((String) data.get("expireTime")) > System.currentTimeMillis());
    }

    @Test
    public void openByUrlUsesTheDefaults() {
        // Only url, id and a degradeType of 7 are given; 7 matches no mapped value and falls back
        // to H5.
        plugin.open(JSONObject.parseObject("{\"url\":\"https://example.com/i\",\"id\":\"9\",\"degradeType\":7}"),
            this::collect);
        assertEquals("https://example.com/i", AlibcTrade.url);
        // With no code in the request, open goes by url and code stays null.
        assertNull(AlibcTrade.code);
        assertEquals(OpenType.Native, AlibcTrade.showParams.openType);
        assertEquals("taobao", AlibcTrade.showParams.clientType);
        assertEquals(AlibcDegradeType.H5, AlibcTrade.showParams.degradeType);
        assertEquals("alisdk://", AlibcTrade.showParams.backUrl);
        // When the request has none, the taoke pid defaults to empty, extParams to null and the
        // track params to empty.
        assertEquals("", AlibcTrade.taokeParams.pid);
        assertNull(AlibcTrade.taokeParams.extParams);
        assertTrue(AlibcTrade.trackParams.isEmpty());
        // The activity that was started carries the URL as its data.
        Intent opened = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("https://example.com/i", opened.getDataString());
        assertEquals(0, last().get("code"));
    }

    @Test
    public void openByCodeMapsEveryOption() {
        // Every option is given; code takes precedence, so url is left null even though one is
        // sent.
        plugin.open(JSONObject.parseObject("{\"code\":\"detail\",\"url\":\"https://x\",\"id\":\"1\",\"shopId\":\"2\","
            + "\"sellerId\":\"3\",\"openType\":\"auto\",\"clientType\":\"tmall\",\"degradeType\":0,"
            + "\"degradeUrl\":\"https://d\",\"backUrl\":\"app://back\",\"pid\":\"p\",\"subPid\":\"s\",\"unionId\":\"u\","
            + "\"relationId\":\"r\",\"materialSourceUrl\":\"m\",\"extParams\":{\"couponActivityId\":\"c\",\"vegasCode\":\"v\","
            + "\"pageType\":\"pt\",\"flRate\":1,\"dlRate\":\"d\",\"maxDlRate\":\"md\",\"isvUserId\":\"i\",\"other\":\"o\"}}"),
            this::collect);
        assertEquals("detail", AlibcTrade.code);
        assertNull(AlibcTrade.url);
        assertEquals("1", AlibcTrade.bizParams.id);
        assertEquals("2", AlibcTrade.bizParams.shopId);
        assertEquals("3", AlibcTrade.bizParams.sellerId);
        assertEquals(OpenType.Auto, AlibcTrade.showParams.openType);
        assertEquals("tmall", AlibcTrade.showParams.clientType);
        assertEquals(AlibcDegradeType.NONE, AlibcTrade.showParams.degradeType);
        assertEquals("https://d", AlibcTrade.showParams.degradeUrl);
        assertEquals("app://back", AlibcTrade.showParams.backUrl);
        assertEquals("p|s|u|r|m", String.join("|", AlibcTrade.taokeParams.pid, AlibcTrade.taokeParams.subPid,
            AlibcTrade.taokeParams.unionId, AlibcTrade.taokeParams.relationId, AlibcTrade.taokeParams.materialSourceUrl));
        // Eight extParams keys are sent and seven are kept; flRate's number 1 is kept as the
        // string "1".
        Map<String, String> ext = AlibcTrade.taokeParams.extParams;
        assertEquals(7, ext.size());
        assertEquals("1", ext.get("flRate"));
        assertEquals("i", ext.get("isvUserId"));

        // The unknown values web and jd fall back to Native and taobao, while degradeType 2 maps
        // to Download.
        plugin.open(JSONObject.parseObject("{\"code\":\"c\",\"openType\":\"web\",\"clientType\":\"jd\",\"degradeType\":2}"),
            this::collect);
        assertEquals(OpenType.Native, AlibcTrade.showParams.openType);
        assertEquals("taobao", AlibcTrade.showParams.clientType);
        assertEquals(AlibcDegradeType.Download, AlibcTrade.showParams.degradeType);
        assertEquals(2, results.size()); // each open answers JS
    }
}
