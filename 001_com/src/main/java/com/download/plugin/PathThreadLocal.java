package com.download.plugin;

import android.graphics.Path;

/**
 * One scratch path per thread.
 */
public final class PathThreadLocal extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return new Path();
    }
}
