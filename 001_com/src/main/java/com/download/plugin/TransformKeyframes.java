/*
 * Turns a TransformModel's optional animated values into keyframe animations and builds a Matrix
 * from their current values. Call addAnimationsToNode and addListener so the animations follow the
 * layer's frames and invalidate the listener. getMatrix and getMatrixForRepeater both reset and
 * return the same matrix field, so each call overwrites the last result.
 */
package com.download.plugin;

import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * A transform model's animations and the matrix they make at the current frame.
 */
public final class TransformKeyframes {
    public final Matrix matrix = new Matrix();
    public final KeyframeAnimation anchorPoint;
    public final KeyframeAnimation position;
    public final KeyframeAnimation scale;
    public final KeyframeAnimation rotation;
    public final KeyframeAnimation opacity;
    public final KeyframeAnimation startOpacity;
    public final KeyframeAnimation endOpacity;

    public TransformKeyframes(TransformModel model) {
        // An animation stays null when the model leaves that value out, and each matrix step skips
        // a null one.
        anchorPoint = model.anchorPoint == null ? null : model.anchorPoint.createAnimation();
        position = model.position == null ? null : model.position.createAnimation();
        scale = model.scale == null ? null : model.scale.createAnimation();
        rotation = model.rotation == null ? null : model.rotation.createAnimation();
        opacity = model.opacity == null ? null : model.opacity.createAnimation();
        startOpacity = model.startOpacity == null ? null : model.startOpacity.createAnimation();
        endOpacity = model.endOpacity == null ? null : model.endOpacity.createAnimation();
    }

    private KeyframeAnimation[] animations() {
        return new KeyframeAnimation[] {anchorPoint, position, scale, rotation, opacity, startOpacity, endOpacity};
    }

    public void addAnimationsToNode(AnimLayer layer) {
        // Unlike addListener, this loop also passes the null slots to the layer.
        for (KeyframeAnimation animation : animations()) {
            layer.addAnimation(animation);
        }
    }

    public void addListener(Invalidatable listener) {
        for (KeyframeAnimation animation : animations()) {
            if (animation != null) {
                animation.addUpdateListener(listener);
            }
        }
    }

    /**
     * Moves to the position, then rotates and scales around the anchor.
     */
    public Matrix getMatrix() {
        // Pre-operations act on a point in the reverse of call order. The point is first shifted
        // by minus the anchor, then scaled, then rotated, and last moved to the position.
        matrix.reset();
        if (position != null) {
            PointF point = (PointF) position.getValue();
            matrix.preTranslate(point.x, point.y);
        }
        if (rotation != null) {
            matrix.preRotate((Float) rotation.getValue());
        }
        if (scale != null) {
            PointF point = (PointF) scale.getValue();
            // Scale is in percent, so 100 keeps the size and 50 halves it.
            matrix.preScale(point.x / 100f, point.y / 100f);
        }
        if (anchorPoint != null) {
            PointF point = (PointF) anchorPoint.getValue();
            matrix.preTranslate(-point.x, -point.y);
        }
        return matrix;
    }

    /**
     * The transform applied amount times: the position times amount, the rotation times amount
     * and the scale to the power amount, around the anchor. Amount 0 is the identity.
     */
    public Matrix getMatrixForRepeater(float amount) {
        matrix.reset();
        // With no anchor, rotation and scale pivot on the origin.
        PointF anchor = anchorPoint == null ? new PointF() : (PointF) anchorPoint.getValue();
        if (position != null) {
            PointF point = (PointF) position.getValue();
            matrix.preTranslate(point.x * amount, point.y * amount);
        }
        if (rotation != null) {
            matrix.preRotate((Float) rotation.getValue() * amount, anchor.x, anchor.y);
        }
        if (scale != null) {
            PointF point = (PointF) scale.getValue();
            // Scale compounds with each copy: at 80 % and amount 2 the factor is 0.8 squared,
            // which is 0.64.
            matrix.preScale((float) Math.pow(point.x / 100f, amount), (float) Math.pow(point.y / 100f, amount), anchor.x, anchor.y);
        }
        return matrix;
    }
}
