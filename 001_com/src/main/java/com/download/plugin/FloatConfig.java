package com.download.plugin;

import android.util.Pair;

/**
 * What a float window is shown with: its tag (one window per tag), gravity and offset (x, y).
 */
public final class FloatConfig {
    public String tag;
    public int gravity;
    public Pair<Integer, Integer> offset = new Pair<>(0, 0);
}
