package com.download.plugin;

/**
 * Something that keeps a Delegate.
 */
public interface DelegateAware {
}
