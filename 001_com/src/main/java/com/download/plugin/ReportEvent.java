/*
 * Report task for a single typed event. buildRequest posts the type and the construction-time
 * timestamp, encoded by PayloadEncoder, to the event path on the configured server.
 */
package com.download.plugin;

import org.json.JSONObject;

public final class ReportEvent extends ReportTask {
    public final int type;
    public final long timestamp;

    public ReportEvent(int type) {
        this.type = type;
        // Captured in the constructor, so the reported time is when the event was created, not
        // when the request is built or sent.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public final void onFailure(int errorCode, String message) {
        notifyFailure(errorCode, message);
    }

    @Override
    public final void onSuccess(ReportResponse response) {
    }

    @Override
    public final ReportRequest buildRequest() {
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.path = SdkEndpoints.eventPath;
        reportRequest.host = DomainConfig.getServerUrl();
        JSONObject jsonObject = ReportTask.buildCommonParams();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // If building or encoding the payload throws, the body is still sent with only the common
        // parameters.
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("type", type);
            dataJson.put("reportTime", timestamp);
            jsonObject.put(SdkKeys.payloadKey(), PayloadEncoder.encode(dataJson.toString()));
        } catch (Exception e) {
        }
        reportRequest.body = jsonObject.toString();
        return reportRequest;
    }
}
