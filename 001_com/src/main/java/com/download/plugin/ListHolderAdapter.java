package com.download.plugin;

/**
 * Typed by FloatSession only; nothing calls a member of it.
 */
public final class ListHolderAdapter {
}
