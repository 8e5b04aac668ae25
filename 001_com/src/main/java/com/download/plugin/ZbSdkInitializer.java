package com.download.plugin;

import android.content.Context;

import com.zb.sdk.model.ZbConfig;
import com.zb.sdk.proto.SdkInitializer;
import com.zb.sdk.proto.ValueSet;
import com.zb.sdk.proto.ZbTaskLoader;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ZbSdkInitializer implements SdkInitializer {
    public ZbSdkInitializer() {
    }

    public final void init(Context context, ValueSet valueSet) {
        try {
            DownloadContext.init(context);
            if (UiHandler.isMainThread()) {
                DownloadContext.init(context);
                ((ThreadPoolExecutor) ThreadPoolHolder.getExecutor()).execute(new ConfigRunnable(valueSet, context));
            } else {
                SdkInitializer2.initialize(context, (ZbConfig) valueSet.objectValue(1), (com.zb.sdk.proto.Callback) valueSet.objectValue(2));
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
        if (StringUtils.isEmpty(SdkEndpoints.baseHost)) {
            SdkEndpoints.baseHost = AesHelper.decrypt("");
        }
        SdkEndpoints.baseHost = SdkEndpoints.baseHost;
        if (StringUtils.isEmpty(SdkEndpoints.backupHost)) {
            SdkEndpoints.backupHost = AesHelper.decrypt("");
        }
        SdkEndpoints.backupHost = SdkEndpoints.backupHost;
        if (StringUtils.isEmpty(SdkEndpoints.initPath)) {
            SdkEndpoints.initPath = AesHelper.decrypt("");
        }
        SdkEndpoints.initPath = SdkEndpoints.initPath;
        if (StringUtils.isEmpty(SdkEndpoints.configPath)) {
            SdkEndpoints.configPath = AesHelper.decrypt("");
        }
        SdkEndpoints.configPath = SdkEndpoints.configPath;
        if (StringUtils.isEmpty(SdkEndpoints.reportPath)) {
            SdkEndpoints.reportPath = AesHelper.decrypt("");
        }
        SdkEndpoints.reportPath = SdkEndpoints.reportPath;
        if (StringUtils.isEmpty(SdkEndpoints.eventPath)) {
            SdkEndpoints.eventPath = AesHelper.decrypt("");
        }
        SdkEndpoints.eventPath = SdkEndpoints.eventPath;
        if (StringUtils.isEmpty(SdkEndpoints.taskPath)) {
            SdkEndpoints.taskPath = AesHelper.decrypt("");
        }
        SdkEndpoints.taskPath = SdkEndpoints.taskPath;
        if (StringUtils.isEmpty(SdkEndpoints.rewardPath)) {
            SdkEndpoints.rewardPath = AesHelper.decrypt("");
        }
        SdkEndpoints.rewardPath = SdkEndpoints.rewardPath;
        if (StringUtils.isEmpty(SdkEndpoints.downloadPath)) {
            SdkEndpoints.downloadPath = AesHelper.decrypt("");
        }
        SdkEndpoints.downloadPath = SdkEndpoints.downloadPath;
        if (StringUtils.isEmpty(SdkEndpoints.uploadPath)) {
            SdkEndpoints.uploadPath = AesHelper.decrypt("");
        }
        SdkEndpoints.uploadPath = SdkEndpoints.uploadPath;
        if (StringUtils.isEmpty(SdkEndpoints.logPath)) {
            SdkEndpoints.logPath = AesHelper.decrypt("");
        }
        SdkEndpoints.logPath = SdkEndpoints.logPath;
        SdkEndpoints.apiUrl = SdkEndpoints.buildApiUrl();
        if (StringUtils.isEmpty(SdkEndpoints.statPath)) {
            SdkEndpoints.statPath = AesHelper.decrypt("");
        }
        SdkEndpoints.statPath = SdkEndpoints.statPath;
        if (StringUtils.isEmpty(SdkEndpoints.feedbackPath)) {
            SdkEndpoints.feedbackPath = AesHelper.decrypt("");
        }
        SdkEndpoints.feedbackPath = SdkEndpoints.feedbackPath;
        ActivityTracker.init(context);
        String mediaAppUserId = MediaReportParams.mediaAppUserId;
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
        MainThreadCallback refreshCallback = new MainThreadCallback(callback);
        synchronized (AppState.dispatcher) {
            ReportTask task = new RegisterTask();
            task.callback = refreshCallback;
            task.start();
        }
    }

    @Override
    public final boolean isInitSuccess() {
        return SdkInitializer2.initialized.get();
    }

    @Override
    public final ZbTaskLoader getManager() {
        AtomicBoolean initialized = SdkInitializer2.initialized;
        return new ZbTaskLoaderImpl();
    }
}
