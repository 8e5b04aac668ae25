package com.download.plugin;

/**
 * Asks the primary domain for the plug-in's config; the listener hears the body or the failure.
 */
public final class ConfigRequestTask extends ReportTask {
    @Override
    public final ReportRequest buildRequest() {
        return commonRequest(DomainConfig.getPrimaryDomain(), SdkEndpoints.configPath);
    }

    @Override
    public final void onSuccess(ReportResponse response) {
        listener.onResult(response.body, true);
    }

    @Override
    public final void onFailure(int code, String message) {
        listener.onResult(message, false);
    }
}
