/*
 * Maps a 1-based code to a stroke cap: 1 gives BUTT, 2 ROUND, any other value SQUARE, including
 * negatives; zero throws NullPointerException.
 */
package com.download.plugin;

import android.graphics.Paint;

public final class StrokeCaps {
    public static final Paint.Cap toCap(final int n) {
        if (n == 0) {
            throw null;
        }
        switch (n - 1) {
            default:
                return Paint.Cap.SQUARE;
            case 1:
                return Paint.Cap.ROUND;
            case 0:
                return Paint.Cap.BUTT;
        }
    }
}
