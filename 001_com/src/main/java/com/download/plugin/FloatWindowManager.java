package com.download.plugin;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the float windows shown, one per tag.
 */
public final class FloatWindowManager {
    public final ConcurrentHashMap<String, FloatHolder> windowMap = new ConcurrentHashMap<>();
}
