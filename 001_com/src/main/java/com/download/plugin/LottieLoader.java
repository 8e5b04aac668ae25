package com.download.plugin;

/**
 * Loads animations into views from a URL, or from a path on the plug-in's server (its secondary
 * domain, which files are served from), and plays them once they come.
 */
public final class LottieLoader {
    public static void loadAnimation(AnimationView view, String urlOrPath) {
        view.setAnimationFromUrl(urlOrPath.startsWith("http") ? urlOrPath : DomainConfig.getSecondaryDomain() + urlOrPath);
        view.playAnimation();
    }
}
