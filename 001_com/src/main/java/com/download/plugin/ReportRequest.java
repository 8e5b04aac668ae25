package com.download.plugin;

/**
 * One request to the plug-in's server: sent to host + path, posted when it has a body, else a GET.
 */
public final class ReportRequest {
    public String host;
    public String path;
    public String body;
    public ReportType type;
    public long time;
}
