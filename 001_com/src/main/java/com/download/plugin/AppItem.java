package com.download.plugin;

/**
 * An app offered for download, as the server describes it.
 */
public final class AppItem {

    public String packageName;
    public String appName;
    public String iconUrl;
    public String downloadUrl;
    /** Set by the earnings list when the app is on the device. */
    public boolean installed;
}
