// Stand-in for the SDK host's ZbConfig: the media app's config that the host hands the plug-in.
package com.zb.sdk.model;

import java.util.Map;

/**
 * The media's app key, user id, report dimensions and controls; the host fills the fields.
 */
public class ZbConfig {
    public String appKey;
    public String mediaAppUserId;
    public String dataDimensionA;
    public String dataDimensionB;
    public String dataDimensionC;
    public String controlA;
    public String controlB;
    public String controlC;
    public String mediaPackageDownloadUrl;
    public Map<String, Object> extra;

    public String getAppKey() {
        return appKey;
    }

    public String getMediaAppUserId() {
        return mediaAppUserId;
    }

    public String getDataDimensionA() {
        return dataDimensionA;
    }

    public String getDataDimensionB() {
        return dataDimensionB;
    }

    public String getDataDimensionC() {
        return dataDimensionC;
    }

    public String getControlA() {
        return controlA;
    }

    public String getControlB() {
        return controlB;
    }

    public String getControlC() {
        return controlC;
    }

    public String getMediaPackageDownloadUrl() {
        return mediaPackageDownloadUrl;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }
}
