package com.download.plugin;

import java.util.Map;

/**
 * The media's config from the host's ZbConfig, kept by preInit and refreshConfig; the reports send
 * it.
 */
public final class MediaConfig {
    public static Map<String, Object> extra;
    public static String mediaAppUserId;
    public static String dataDimensionA;
    public static String dataDimensionB;
    public static String dataDimensionC;
    public static String controlA;
    public static String controlB;
    public static String controlC;
    public static String mediaPackageDownloadUrl;
}
