package com.download.plugin;

import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Trims the paths that strokes around it draw, by its animated start, end and offset.
 */
public final class TrimPathContent extends ShapeContent {
    public final KeyframeAnimation start;
    public final KeyframeAnimation end;
    public final KeyframeAnimation offset;
    public final boolean individually;
    public final PathMeasure measure = new PathMeasure();
    public final Path segments = new Path();

    public TrimPathContent(AnimDrawable drawable, AnimLayer layer, TrimPathModel model) {
        super(drawable);
        start = animate(layer, model.start.createAnimation());
        end = animate(layer, model.end.createAnimation());
        offset = animate(layer, model.offset.createAnimation());
        individually = model.individually;
    }

    /**
     * Trims the path on its own, or, individually, as the part from before to before + its length
     * of the paths' total length: e.g. 0 to 50 % of two 10 px paths keeps the first one whole and
     * empties the second.
     */
    public void trim(Path path, float before, float total) {
        float from = (Float) start.getValue() / 100f;
        float to = (Float) end.getValue() / 100f;
        float shift = (Float) offset.getValue() / 360f;
        if (!individually) {
            AnimUtils.trimPath(path, from, to, shift);
            return;
        }
        // The span starts within the total length; what passes its end goes on from its start.
        float spanStart = MathUtils.floorMod((Math.min(from, to) + shift) * total, total) - before;
        float spanEnd = spanStart + Math.abs(to - from) * total;
        measure.setPath(path, false);
        segments.reset();
        measure.getSegment(spanStart, spanEnd, segments, true);
        measure.getSegment(spanStart - total, spanEnd - total, segments, true);
        path.set(segments);
    }
}
