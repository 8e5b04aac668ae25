package com.download.plugin;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The ellipse's path: an oval of the animated size around the animated position, drawn the other
 * way round when the model is reversed, and empty when it is hidden.
 */
public final class EllipseContent extends ShapeContent implements PathContent {
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final EllipseModel model;
    public final KeyframeAnimation position;
    public final KeyframeAnimation size;

    public EllipseContent(AnimDrawable drawable, AnimLayer layer, EllipseModel model) {
        super(drawable);
        this.model = model;
        position = animate(layer, model.getPosition().createAnimation());
        size = animate(layer, model.getSize().createAnimation());
    }

    /**
     * The rectangle of the animated size around the animated position.
     */
    public static void centered(RectF rect, KeyframeAnimation position, KeyframeAnimation size) {
        PointF center = (PointF) position.getValue();
        PointF extent = (PointF) size.getValue();
        rect.set(center.x - extent.x / 2, center.y - extent.y / 2, center.x + extent.x / 2, center.y + extent.y / 2);
    }

    @Override
    public Path getPath() {
        path.reset();
        if (!model.hidden) {
            centered(rect, position, size);
            path.addOval(rect, model.reversed ? Path.Direction.CCW : Path.Direction.CW);
        }
        return path;
    }
}
