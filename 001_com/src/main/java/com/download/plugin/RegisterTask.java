package com.download.plugin;

/**
 * Registers the media and its user with the server: the callback hears success or the failure (an
 * answer that refuses, with an empty body, is one), the listener (if any) the answer's body.
 */
public final class RegisterTask extends ReportTask {
    @Override
    public final ReportRequest buildRequest() {
        return commonRequest(DomainConfig.getServerUrl(), SdkEndpoints.initPath);
    }

    @Override
    public final void onSuccess(ReportResponse response) {
        if (StringUtils.isEmpty(response.body)) {
            onFailure(refusalCode(response), response.message);
            return;
        }
        if (callback != null) {
            callback.success();
        }
        if (listener != null) {
            listener.onResult(response.body, true);
        }
    }

    @Override
    public final void onFailure(int code, String message) {
        notifyFailure(code, message);
        if (listener != null) {
            listener.onResult(message, false);
        }
    }
}
