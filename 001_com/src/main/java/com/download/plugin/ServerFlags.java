package com.download.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Flags the server has set, by flag id (10010: the guide is needed).
 */
public final class ServerFlags {
    public static final Map<Integer, Integer> flags = new ConcurrentHashMap<>();
}
