package com.download.plugin;

/**
 * Names the key that a download's listeners are kept under.
 */
public interface KeyProvider {

    String getKey();
}
