package com.download.plugin;

/**
 * Two points (four floats) per thread, for mapping through a matrix.
 */
public final class FloatArrayThreadLocal extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return new float[4];
    }
}
