package com.download.plugin;

/**
 * How many people the earnings screen says have claimed; 0 until first read from the preferences.
 */
public final class CountHolder {
    public static int count;
}
