/*
 * Lets animation content draw onto a canvas under its parent's matrix and alpha, and report the
 * area it covers.
 */
package com.download.plugin;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Content that paints: groups, repeaters and strokes.
 */
public interface DrawingContent extends Content {
    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);
}
