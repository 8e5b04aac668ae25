package com.download.plugin;

import android.graphics.PathMeasure;

/**
 * One path measure per thread.
 */
public final class PathMeasureThreadLocal extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return new PathMeasure();
    }
}
