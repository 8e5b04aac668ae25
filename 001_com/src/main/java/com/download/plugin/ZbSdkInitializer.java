/*
 * SDK entry point implementing SdkInitializer. preInit copies the supplied config into static
 * MediaConfig/SdkConfig fields and fills in empty endpoint fields, then posts PreInitTask to the
 * UI thread. init runs the setup either on a pool thread or directly. refreshConfig re-applies
 * config fields and starts a RegisterTask. In every call that reads a ValueSet, slot 1 holds the
 * ZbConfig and slot 2 the callback.
 */
package com.download.plugin;

import android.content.Context;

import com.zb.sdk.model.ZbConfig;
import com.zb.sdk.proto.SdkInitializer;
import com.zb.sdk.proto.ValueSet;
import com.zb.sdk.proto.ZbTaskLoader;

public final class ZbSdkInitializer implements SdkInitializer {
    public ZbSdkInitializer() {
    }

    /**
     * Every failure, including a bad ValueSet, is swallowed, so a caller gets no error from this
     * method.
     */
    public final void init(Context context, ValueSet valueSet) {
        try {
            DownloadContext.init(context);
            // On the main thread the setup is moved to the shared executor; on any other thread
            // SdkSetup.initialize runs synchronously on the caller's thread.
            if (UiHandler.isMainThread()) {
                DownloadContext.init(context);
                ThreadPoolHolder.getExecutor().execute(new ConfigRunnable(valueSet, context));
            } else {
                SdkSetup.initialize(context, (ZbConfig) valueSet.objectValue(1), (com.zb.sdk.proto.Callback) valueSet.objectValue(2));
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void preInit(Context context, ValueSet valueSet) {
        DownloadContext.init(context);
        ZbConfig config = (ZbConfig) valueSet.objectValue(1);
        com.zb.sdk.proto.Callback callback = (com.zb.sdk.proto.Callback) valueSet.objectValue(2);
        MediaConfig.extra = config.getExtra();
        MediaConfig.mediaAppUserId = config.getMediaAppUserId();
        MediaConfig.dataDimensionA = config.getDataDimensionA();
        MediaConfig.dataDimensionB = config.getDataDimensionB();
        MediaConfig.dataDimensionC = config.getDataDimensionC();
        MediaConfig.controlA = config.getControlA();
        MediaConfig.controlB = config.getControlB();
        MediaConfig.controlC = config.getControlC();
        MediaConfig.mediaPackageDownloadUrl = config.getMediaPackageDownloadUrl();
        String appKey = config.getAppKey();
        SdkConfig.appContext = context;
        SdkConfig.appKey = appKey;
        // Each endpoint is filled only while it is empty, so values already set are kept.
        if (StringUtils.isEmpty(SdkEndpoints.baseHost)) {
            SdkEndpoints.baseHost = AesHelper.decrypt("");
        }
        if (StringUtils.isEmpty(SdkEndpoints.backupHost)) {
            SdkEndpoints.backupHost = AesHelper.decrypt("");
        }
        if (StringUtils.isEmpty(SdkEndpoints.initPath)) {
            SdkEndpoints.initPath = AesHelper.decrypt("");
        }
        if (StringUtils.isEmpty(SdkEndpoints.configPath)) {
            SdkEndpoints.configPath = AesHelper.decrypt("");
        }
        if (StringUtils.isEmpty(SdkEndpoints.reportPath)) {
            SdkEndpoints.reportPath = AesHelper.decrypt("");
        }
        if (StringUtils.isEmpty(SdkEndpoints.eventPath)) {
            SdkEndpoints.eventPath = AesHelper.decrypt("");
        }
        if (StringUtils.isEmpty(SdkEndpoints.taskPath)) {
            SdkEndpoints.taskPath = AesHelper.decrypt("");
        }
        if (StringUtils.isEmpty(SdkEndpoints.rewardPath)) {
            SdkEndpoints.rewardPath = AesHelper.decrypt("");
        }
        if (StringUtils.isEmpty(SdkEndpoints.downloadPath)) {
            SdkEndpoints.downloadPath = AesHelper.decrypt("");
        }
        if (StringUtils.isEmpty(SdkEndpoints.uploadPath)) {
            SdkEndpoints.uploadPath = AesHelper.decrypt("");
        }
        if (StringUtils.isEmpty(SdkEndpoints.logPath)) {
            SdkEndpoints.logPath = AesHelper.decrypt("");
        }
        // apiUrl is built after the first eleven endpoints are filled and before statPath and
        // feedbackPath are set.
        SdkEndpoints.apiUrl = SdkEndpoints.buildApiUrl();
        if (StringUtils.isEmpty(SdkEndpoints.statPath)) {
            SdkEndpoints.statPath = AesHelper.decrypt("");
        }
        if (StringUtils.isEmpty(SdkEndpoints.feedbackPath)) {
            SdkEndpoints.feedbackPath = AesHelper.decrypt("");
        }
        ActivityTracker.init(context);
        String mediaAppUserId = MediaReportParams.mediaAppUserId;
        // The remaining pre-init work, and the callback, run later on the UI thread with the
        // captured appKey and config.
        UiHandler.post(new PreInitTask(appKey, config, callback));
    }

    @Override
    public final void refreshConfig(ZbConfig zbConfig, com.zb.sdk.proto.Callback callback) {
        MediaConfig.extra = zbConfig.getExtra();
        MediaConfig.mediaAppUserId = zbConfig.getMediaAppUserId();
        MediaConfig.dataDimensionA = zbConfig.getDataDimensionA();
        MediaConfig.dataDimensionB = zbConfig.getDataDimensionB();
        MediaConfig.dataDimensionC = zbConfig.getDataDimensionC();
        MediaConfig.controlA = zbConfig.getControlA();
        MediaConfig.controlB = zbConfig.getControlB();
        MediaConfig.controlC = zbConfig.getControlC();
        MediaConfig.mediaPackageDownloadUrl = zbConfig.getMediaPackageDownloadUrl();
        ClipboardUtil.putExtra(zbConfig.getAppKey(), "appKey");
        ClipboardUtil.putExtra(zbConfig.getMediaAppUserId(), "mediaAppUserId");
        try {
            MediaReportParams.dataDimensionC = "";
            Context appContext = MediaReportParams.appContext;
            PrefStore.putString(appContext, "", "");
            if (!StringUtils.isEmpty("")) {
                PrefStore.putString(appContext, "", String.valueOf(System.currentTimeMillis() / 1000));
            }
        } catch (Exception ignored) {
        }
        // The MainThreadCallback wraps the caller's callback before it is handed to the task.
        MainThreadCallback refreshCallback = new MainThreadCallback(callback);
        // Holding the AppState.dispatcher monitor serializes task creation and start with other
        // code that locks the same object.
        synchronized (AppState.dispatcher) {
            ReportTask task = new RegisterTask();
            task.callback = refreshCallback;
            task.start();
        }
    }

    @Override
    public final boolean isInitSuccess() {
        // Reads the atomic flag held by SdkSetup, so the value is visible across threads.
        return SdkSetup.initialized.get();
    }

    @Override
    public final ZbTaskLoader getManager() {
        // Returns a new loader on each call; callers share no instance through this method.
        return new ZbTaskLoaderImpl();
    }
}
