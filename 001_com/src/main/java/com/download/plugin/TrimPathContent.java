package com.download.plugin;

import android.graphics.Path;

/**
 * Trims the paths that strokes around it draw, by its animated start, end and offset.
 */
public final class TrimPathContent extends ShapeContent {
    public final KeyframeAnimation start;
    public final KeyframeAnimation end;
    public final KeyframeAnimation offset;

    public TrimPathContent(AnimDrawable drawable, AnimLayer layer, TrimPathModel model) {
        super(drawable);
        start = animate(layer, model.start.createAnimation());
        end = animate(layer, model.end.createAnimation());
        offset = animate(layer, model.offset.createAnimation());
    }

    public void trim(Path path) {
        AnimUtils.trimPath(path, (Float) start.getValue() / 100f, (Float) end.getValue() / 100f, (Float) offset.getValue() / 360f);
    }
}
