package com.download.plugin;

import android.app.Application;
import android.content.Context;

import com.zb.sdk.model.ZbConfig;
import com.zb.sdk.proto.Callback;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkSetup
{

    /**
     * Set once initialize has passed setup and the config check.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 初始化 SDK
     *
     * @param context  上下文
     * @param zbconfig SDK 配置
     * @param callback 结果回调
     */
    public static void initialize(Context context, ZbConfig zbconfig, Callback callback)
    {
        // Repeat calls after a success report success at once.
        if(initialized.get())
        {
            if(callback != null)
                callback.success();
            return;
        }
        String appkey = zbconfig.getAppKey();
        UiHandler.init();
        Application appContext = (Application)context.getApplicationContext();
        // Skipped once AppEnvironment.initialized is set. The five setup steps run in this order
        // under the class lock.
        if(!AppEnvironment.initialized && appContext != null){
            AppEnvironment.application = appContext;
            synchronized (AppEnvironment.class) {
                AppEnvironment.prepare(AppEnvironment.application);
                AppEnvironment.configure(AppEnvironment.application);
                AppEnvironment.register(AppEnvironment.application);
                AppEnvironment.load(AppEnvironment.application);
                AppEnvironment.start(AppEnvironment.application);
                AppEnvironment.initialized = true;
            }
        }

        AppState.instance.init(context);
        initialized.set(true);

        // A missing app key or media user id fails with the config error, and initialization is
        // not marked as done.
        if (StringUtils.isEmpty(appkey) || StringUtils.isEmpty(zbconfig.getMediaAppUserId())) {
            initialized.set(false);
            ErrorInfo error = ErrorMessages.configErrorValue;
            int code = error.code;
            String message = error.message;
            if(callback != null)
                callback.fail(code, message);
        }else {
             if(callback != null)
                callback.success();
        }

    }

}
