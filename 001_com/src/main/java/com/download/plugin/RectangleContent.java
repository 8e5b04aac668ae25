package com.download.plugin;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * The rectangle's path, corners rounded by the animated roundness; empty when hidden.
 */
public final class RectangleContent implements PathContent, Invalidatable {
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final AnimDrawable drawable;
    public final boolean hidden;
    public final KeyframeAnimation position;
    public final KeyframeAnimation size;
    public final KeyframeAnimation roundness;

    public RectangleContent(AnimDrawable drawable, AnimLayer layer, RectangleModel model) {
        this.drawable = drawable;
        hidden = model.hidden;
        position = model.position.createAnimation();
        size = model.size.createAnimation();
        roundness = model.roundness.createAnimation();
        for (KeyframeAnimation animation : new KeyframeAnimation[] {position, size, roundness}) {
            layer.addAnimation(animation);
            animation.addUpdateListener(this);
        }
    }

    @Override
    public void invalidate() {
        drawable.invalidateSelf();
    }

    @Override
    public void collectPaths(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public Path getPath() {
        path.reset();
        if (hidden) {
            return path;
        }
        PointF center = (PointF) position.getValue();
        PointF extent = (PointF) size.getValue();
        float radius = (Float) roundness.getValue();
        rect.set(center.x - extent.x / 2, center.y - extent.y / 2, center.x + extent.x / 2, center.y + extent.y / 2);
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return path;
    }
}
