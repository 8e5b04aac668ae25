package com.download.plugin;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * The ellipse's path: an oval of the animated size around the animated position, drawn the other
 * way round when the model's useCache (reversed) is set, and empty when its ignoreSize (hidden) is.
 */
public final class NetworkFetcher implements PathContent, Invalidatable {
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final AnimDrawable drawable;
    public final FetcherFactory model;
    public final KeyframeAnimation position;
    public final KeyframeAnimation size;

    public NetworkFetcher(AnimDrawable drawable, AnimLayer layer, FetcherFactory model) {
        this.drawable = drawable;
        this.model = model;
        position = model.getConfig().createAnimation();
        size = model.getListener().createAnimation();
        layer.addAnimation(position);
        layer.addAnimation(size);
        position.addUpdateListener(this);
        size.addUpdateListener(this);
    }

    @Override
    public void invalidate() {
        drawable.invalidateSelf();
    }

    /**
     * The strokes after it take its path; it takes nothing.
     */
    @Override
    public void collectPaths(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public Path getPath() {
        path.reset();
        if (model.ignoreSize) {
            return path;
        }
        PointF center = (PointF) position.getValue();
        PointF extent = (PointF) size.getValue();
        rect.set(center.x - extent.x / 2, center.y - extent.y / 2, center.x + extent.x / 2, center.y + extent.y / 2);
        path.addOval(rect, model.useCache ? Path.Direction.CCW : Path.Direction.CW);
        return path;
    }
}
