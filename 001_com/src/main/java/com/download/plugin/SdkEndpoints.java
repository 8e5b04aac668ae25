package com.download.plugin;

/**
 * The plug-in server's hosts and paths. preInit fills each empty one from its hidden string, so
 * they stay empty unless a setting gives them.
 */
public final class SdkEndpoints {
    public static String baseHost;
    public static String backupHost;
    public static String initPath;
    public static String configPath;
    public static String reportPath;
    public static String eventPath;
    public static String taskPath;
    public static String rewardPath;
    public static String downloadPath;
    public static String uploadPath;
    public static String logPath;
    public static String statPath;
    public static String feedbackPath;
    /**
     * The server that requests go to, built by buildApiUrl.
     */
    public static String apiUrl;

    /**
     * The base host, or the backup host when the base host is empty.
     */
    public static String buildApiUrl() {
        return StringUtils.isEmpty(baseHost) ? backupHost : baseHost;
    }
}
