package com.download.plugin;

/**
 * Immutable holder for two adapters and two float managers, as passed in.
 */
public final class FloatSession {
    public final ListHolderAdapter config;
    public final ListHolderAdapter context;
    public final DialogDismisser manager;
    public final DialogDismisser fallback;

    public FloatSession(ListHolderAdapter ma, ListHolderAdapter floatLifecycle, DialogDismisser fw, DialogDismisser fb) {
        config = ma;
        context = floatLifecycle;
        manager = fw;
        fallback = fb;
    }
}
