package com.download.plugin;

/**
 * An empty interface that declares no methods.
 */
public interface Marker {
}
