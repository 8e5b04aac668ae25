package com.download.plugin;

/**
 * The plug-in server's domains: the primary one for requests, the secondary one for files (images,
 * animations). A setting may give them; else saveDomains takes them from the resolved hosts.
 */
public final class DomainConfig {
    public static String primaryDomain;
    public static String secondaryDomain;

    public static boolean hasDomains() {
        return !StringUtils.isEmpty(primaryDomain) && !StringUtils.isEmpty(secondaryDomain);
    }

    public static void saveDomains() {
        primaryDomain = SdkEndpoints.baseHost;
        secondaryDomain = SdkEndpoints.backupHost;
    }

    public static String getPrimaryDomain() {
        return primaryDomain;
    }

    public static String getSecondaryDomain() {
        return secondaryDomain;
    }

    /**
     * The server that preInit resolved.
     */
    public static String getServerUrl() {
        return SdkEndpoints.apiUrl;
    }
}
