/*
 * Exposes trade, login, authorisation and device calls to uni-app JS as a module. Each
 * @UniJSMethod reads its JSON arguments and calls the SDK. The result goes back to JS either
 * directly or through a wrapper from the callback package, always as a map whose code key is 0 on
 * success. init depends on HMAlibcUltimateAppProxy having stored the Application first. open turns
 * one options object into business, display and affiliate parameter objects, fills a default for
 * each omitted setting, and opens the target either by code or by URL.
 */
package com.syrivio.uniplugin.alibc.ultimate;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.fastjson.JSONObject;
import com.baichuan.nb_trade.AlibcTrade;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.syrivio.uniplugin.alibc.ultimate.callback.HMAlibcLoginCallback;
import com.syrivio.uniplugin.alibc.ultimate.callback.HMAlibcTradeCallback;
import com.syrivio.uniplugin.alibc.ultimate.callback.HMAlibcTradeInitCallback;
import com.syrivio.uniplugin.alibc.ultimate.callback.HMAuthCallback;
import com.randy.alibcextend.auth.TopAuth;
import com.ut.device.UTDevice;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class HMAlibcUltimatePlugin extends UniModule {
    private final String TAG = HMAlibcUltimatePlugin.class.getSimpleName();
    private static final String DEFAULT_BACK_URL = "alisdk://";

    // 获取当前Activity
    public Activity getActivity() {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            return (Activity) mUniSDKInstance.getContext();
        }
        return null;
    }

    // 获取Application
    public Application getApplication() {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
            return (Application) mWXSDKInstance.getContext().getApplicationContext();
        }
        return null;
    }

    @UniJSMethod(uiThread = true)
    public void getUserInfo(UniJSCallback callback) {
        Log.e(TAG, "---getUserInfo---");
        Map<String, Object> map = new HashMap<>();
        map.put("code", 0);
        map.put("data", AlibcLogin.getInstance().getUserInfo());
        callback.invoke(map);
    }

    @UniJSMethod(uiThread = false)
    public void getUtdid(UniJSCallback callback) {
        Log.e(TAG, "---getUtdid---");

        Map<String, Object> map = new HashMap<>();
        map.put("code", 0);
        map.put("data", UTDevice.getUtdid(mUniSDKInstance.getContext()));
        callback.invoke(map);
    }

    @UniJSMethod
    public void init(UniJSCallback callback) {
        Log.e(TAG, "---init---");

        HashMap<String, Object> initParams = new HashMap<>(16);

        // 初始化
        AlibcTradeSDK.init(
            HMAlibcUltimateAppProxy.getInstance(),
            initParams,
            new HMAlibcTradeInitCallback(callback),
            AlibcTradeSDK.InitStrategy.INIT
        );
    }

    @UniJSMethod(uiThread = true)
    public void showAuthDialog(JSONObject appInfo, UniJSCallback callback) {
        Log.e(TAG, "---showAuthDialog---");

        // 调用授权dialog
        // --- appInfo ---
        // name: String 展示dialog时展示的标题
        // appKey: String 授权用的App key
        String name = appInfo.getString("name");
        // A missing name or appKey becomes null here and is passed to the dialog as is. The logo
        // comes from this package's R.
        String appKey = appInfo.getString("appKey");
        TopAuth.showAuthDialog(
            getActivity(), R.drawable.logo,
            name, appKey, new HMAuthCallback(callback)
        );
    }

    @UniJSMethod(uiThread = true)
    public void login(UniJSCallback callback) {
        Log.e(TAG, "---login---");

        // Success and failure both reach JS through HMAlibcLoginCallback.
        AlibcLogin.getInstance().showLogin(new HMAlibcLoginCallback(callback));
    }

    @UniJSMethod(uiThread = true)
    public void logout(UniJSCallback callback) {
        // Logout reuses the login callback, so JS receives the same map shapes as for login.
        Log.e(TAG, "---logout---");
        // 退出登录

        AlibcLogin.getInstance().logout(new HMAlibcLoginCallback(callback));
    }

    /**
     * @param options Map
     */
    @UniJSMethod(uiThread = true)
    @SuppressWarnings("all")
    public void open(JSONObject options, UniJSCallback callback) {
        // Every option key below is optional. Each setter runs only when its key is present;
        // otherwise the object keeps its initial or default value.
        Log.d(TAG, "open: " + options.toString());

        // 店铺信息
        AlibcBizParams alibcBizParams = new AlibcBizParams();
        // id, shopId and sellerId reach the SDK only on the code path, because openByUrl is not
        // given these business parameters.
        if (options.containsKey("id")) {
            alibcBizParams.setId(options.getString("id"));
        }
        if (options.containsKey("shopId")) {
            alibcBizParams.setShopId(options.getString("shopId"));
        }
        if (options.containsKey("sellerId")) {
            alibcBizParams.setSellerId(options.getString("sellerId"));
        }

        // 页面展示配置信息
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        // 默认使用 Native 方式
        alibcShowParams.setOpenType(OpenType.Native);

        // openType 为 "auto" 时使用 Auto 方式
        if (options.containsKey("openType")) {
            String openType = options.getString("openType");
            // Only the exact string auto switches the mode; any other value, such as Auto, keeps
            // Native.
            if ("auto".equals(openType)) {
                alibcShowParams.setOpenType(OpenType.Auto);
            }
        }
        // taobao: 以手淘的协议体系查找手机手淘客户端打开目标页面参数
        // tmall: 以天猫的协议体系查找手机天猫客户端打开目标页面参数
        //
        alibcShowParams.setClientType("taobao");
        if (options.containsKey("clientType")) {
            String clientType = options.getString("clientType");
            // Only the exact value tmall switches the client; any other value keeps taobao.
            if ("tmall".equals(clientType)) {
                alibcShowParams.setClientType("tmall");
            }
        }

        // 设置当客户端唤起失败的降级策略, 可选择以下选项: NONE, H5, DOWNLOAD
        // 0 - NONE, 1 - H5, 2 - DOWNLOAD，默认 H5
        alibcShowParams.setDegradeType(AlibcDegradeType.H5);
        if (options.containsKey("degradeType")) {
            // Numbers other than 0, 1 and 2 match no case and leave the H5 default in place; for
            // example, 5 keeps H5.
            int degradeType = options.getInteger("degradeType");
            switch (degradeType) {
                case 0:
                    alibcShowParams.setDegradeType(AlibcDegradeType.NONE);
                    break;
                case 1:
                    alibcShowParams.setDegradeType(AlibcDegradeType.H5);
                    break;
                case 2:
                    alibcShowParams.setDegradeType(AlibcDegradeType.Download);
                    break;
            }
        }

        // 设置降级URL
        if (options.containsKey("degradeUrl")) {
            String degradeUrl = options.getString("degradeUrl");
            alibcShowParams.setDegradeUrl(degradeUrl);
        }

        // 设置回跳地址，未传入时使用默认值
        if (options.containsKey("backUrl")) {
            // A present backUrl key is used even when its value is empty. Only an absent key falls
            // back to DEFAULT_BACK_URL.
            String backUrl = options.getString("backUrl");
            alibcShowParams.setBackUrl(backUrl);
        } else {
            alibcShowParams.setBackUrl(DEFAULT_BACK_URL);
        }

        // 淘客信息
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");

        if (options.containsKey("pid")) {
            alibcTaokeParams.pid = options.getString("pid");
        }

        if (options.containsKey("subPid")) {
            alibcTaokeParams.subPid = options.getString("subPid");
        }

        if (options.containsKey("unionId")) {
            alibcTaokeParams.unionId = options.getString("unionId");
        }

        if (options.containsKey("relationId")) {
            alibcTaokeParams.relationId = options.getString("relationId");
        }

        if (options.containsKey("materialSourceUrl")) {
            alibcTaokeParams.materialSourceUrl = options.getString("materialSourceUrl");
        }

        // 其他参数：优惠券ID、打底商品等
        if (options.containsKey("extParams")) {
            // Only the seven listed keys are copied, and any other key inside extParams is
            // dropped. Values are read as strings, so a number such as 0.5 for flRate arrives as
            // "0.5".
            JSONObject extParams = options.getJSONObject("extParams");
            Map<String, String> extParam = new HashMap<>();
            if (extParams.containsKey("couponActivityId")) {
                String couponActivityId = extParams.getString("couponActivityId");
                extParam.put("couponActivityId", couponActivityId);
            }
            if (extParams.containsKey("vegasCode")) {
                String vegasCode = extParams.getString("vegasCode");
                extParam.put("vegasCode", vegasCode);
            }
            if (extParams.containsKey("pageType")) {
                String pageType = extParams.getString("pageType");
                extParam.put("pageType", pageType);
            }
            if (extParams.containsKey("flRate")) {
                String flRate = extParams.getString("flRate");
                extParam.put("flRate", flRate);
            }
            if (extParams.containsKey("dlRate")) {
                String dlRate = extParams.getString("dlRate");
                extParam.put("dlRate", dlRate);
            }
            if (extParams.containsKey("maxDlRate")) {
                String maxDlRate = extParams.getString("maxDlRate");
                extParam.put("maxDlRate", maxDlRate);
            }
            if (extParams.containsKey("isvUserId")) {
                String isvUserId = extParams.getString("isvUserId");
                extParam.put("isvUserId", isvUserId);
            }

            Log.d(TAG, "extParams: " + extParam);
            // An extParams object with none of the listed keys still replaces the field, with an
            // empty map.
            alibcTaokeParams.extParams = extParam;
        }

        // Sent empty on both open paths.
        HashMap<String, String> trackParams = new HashMap<>();

        // "code" wins when both "code" and "url" are given. The result reaches JS through callback.
        if (options.containsKey("code")) {
            String code = options.getString("code");
            AlibcTrade.openByCode(
                mUniSDKInstance.getContext(), code, alibcBizParams, alibcShowParams,
                alibcTaokeParams, trackParams, new HMAlibcTradeCallback(callback)
            );
        } else {
            // With neither code nor url in options, url is null here and is handed to openByUrl as
            // is.
            String url = options.getString("url");
            AlibcTrade.openByUrl(
                mUniSDKInstance.getContext(), url, alibcShowParams, alibcTaokeParams, trackParams,
                new HMAlibcTradeCallback(callback)
            );
        }
    }
}
