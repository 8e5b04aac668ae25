package com.download.plugin;

/**
 * The app's one float window manager.
 */
public final class FloatRegistry {
    public static final FloatWindowManager manager = new FloatWindowManager();
}
