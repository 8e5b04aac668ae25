package com.download.plugin;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A layer of a drawable. It moves the animations of its contents and of its own transform to the
 * drawable's frame.
 */
public abstract class AnimLayer {
    /**
     * The matrix the layer was last measured through.
     */
    public final Matrix transformMatrix = new Matrix();
    public final ArrayList animations = new ArrayList();
    public final TransformKeyframes transform;

    public AnimLayer(AnimDrawable drawable, LayerModel layerModel) {
        transform = layerModel.transform == null ? null : layerModel.transform.createAnimation();
        if (transform != null) {
            transform.addAnimationsToNode(this);
        }
    }

    /**
     * Null (a transform part that is absent) is left out.
     */
    public void addAnimation(KeyframeAnimation animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    public void setFrame(float frame) {
        for (int i = 0; i < animations.size(); i++) {
            ((KeyframeAnimation) animations.get(i)).setFrame(frame);
        }
    }

    /**
     * Empties rect and sets transformMatrix; subclasses add their contents' bounds through it.
     */
    public void getBounds(RectF rect, Matrix matrix, boolean applyParents) {
        rect.set(0, 0, 0, 0);
        getMatrix(matrix);
    }

    /**
     * Sets transformMatrix to the matrix times the layer's transform and returns it.
     */
    public Matrix getMatrix(Matrix matrix) {
        transformMatrix.set(matrix);
        if (transform != null) {
            transformMatrix.preConcat(transform.getMatrix());
        }
        return transformMatrix;
    }

    /**
     * The alpha times the layer's opacity, a percentage: 50 with 200 gives 100.
     */
    public int getAlpha(int alpha) {
        KeyframeAnimation opacity = transform == null ? null : transform.opacity;
        return opacity == null ? alpha : (int) (alpha * (Integer) opacity.getValue() / 100f);
    }

    public abstract void draw(Canvas canvas, Matrix matrix, int alpha);
}
