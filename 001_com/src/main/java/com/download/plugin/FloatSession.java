/*
 * Immutable holder for two ListHolderAdapter values and two FloatWindowManager instances (manager
 * and fallback); it only stores what the constructor receives.
 */
package com.download.plugin;

public final class FloatSession {
    public final ListHolderAdapter config;
    public final ListHolderAdapter context;
    public final FloatWindowManager manager;
    public final FloatWindowManager fallback;

    public FloatSession(ListHolderAdapter ma, ListHolderAdapter floatLifecycle, FloatWindowManager fw, FloatWindowManager fb) {
        config = ma;
        context = floatLifecycle;
        manager = fw;
        fallback = fb;
    }
}
