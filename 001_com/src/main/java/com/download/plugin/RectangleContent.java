/*
 * The constructor registers the position, size and roundness animations with the layer through
 * animate, and getPath rebuilds the single reused Path from their current values on each call.
 * Callers get the same Path object every time, so each call overwrites the previous result.
 */
package com.download.plugin;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * The rectangle's path, corners rounded by the animated roundness; empty when hidden.
 */
public final class RectangleContent extends ShapeContent implements PathContent {
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final boolean hidden;
    public final KeyframeAnimation position;
    public final KeyframeAnimation size;
    public final KeyframeAnimation roundness;

    public RectangleContent(AnimDrawable drawable, AnimLayer layer, RectangleModel model) {
        super(drawable);
        hidden = model.hidden;
        position = animate(layer, model.position.createAnimation());
        size = animate(layer, model.size.createAnimation());
        roundness = animate(layer, model.roundness.createAnimation());
    }

    @Override
    public Path getPath() {
        // Resetting first means a hidden rectangle yields an empty path and no shape from a
        // previous frame survives.
        path.reset();
        if (!hidden) {
            EllipseContent.centered(rect, position, size);
            // The same radius is used for x and y, so a roundness of 8 gives circular corners of
            // radius 8, and 0 gives square corners.
            float radius = (Float) roundness.getValue();
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        return path;
    }
}
