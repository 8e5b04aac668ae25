package com.download.plugin;

import org.json.JSONObject;

public final class ReportEvent extends ReportTask {
    public final int type;
    public final long timestamp;

    public ReportEvent(int type) {
        this.type = type;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public final void onError(int errorCode, String message) {
        handleFailure(errorCode, message);
    }

    @Override
    public final void onResponse(ServerResponse response) {
    }

    @Override
    public final ReportRequest buildReport() {
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.path = ApiPaths.eventReport;
        reportRequest.host = CacheDirs.getServerUrl();
        JSONObject jsonObject = ReportTask.buildCommonParams();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("type", type);
            dataJson.put("reportTime", timestamp);
            dataJson.toString();
            jsonObject.put(SdkKeys.payloadKey(), PayloadEncoder.encode(dataJson.toString()));
        } catch (Exception e) {
        }
        reportRequest.body = jsonObject.toString();
        return reportRequest;
    }
}
