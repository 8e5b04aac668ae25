package com.download.plugin;

/**
 * What a DelegateHolder keeps.
 */
public interface Delegate {
}
