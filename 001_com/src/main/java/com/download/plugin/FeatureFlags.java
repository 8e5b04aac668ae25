package com.download.plugin;

/**
 * Switches for the earnings screen's entries: flag one shows the school entry and its link, the
 * interstitial flag the group entry. Off until the host's setting turns them on.
 */
public final class FeatureFlags {
    public static boolean flagOne;
    public static boolean interstitialReady;

    public static boolean isFlagOneEnabled() {
        return flagOne;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }
}
