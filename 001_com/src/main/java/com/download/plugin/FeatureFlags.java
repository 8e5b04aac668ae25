package com.download.plugin;

/**
 * Switches for the earnings screen's entries: the guide flag (10010) that the server's
 * guide answer sets, shows the school entry and its link; the interstitial flag, off until the
 * host's setting turns it on, the group entry.
 */
public final class FeatureFlags {
    public static boolean interstitialReady;

    public static boolean isGuideEnabled() {
        return ServerFlags.flags.containsKey(10010);
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }
}
