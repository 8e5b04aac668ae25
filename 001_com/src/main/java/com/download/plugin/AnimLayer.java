package com.download.plugin;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A layer of a drawable. It moves the animations of its contents to the drawable's frame.
 */
public abstract class AnimLayer {
    /**
     * The matrix the layer was last measured through.
     */
    public final Matrix transformMatrix = new Matrix();
    public final ArrayList animations = new ArrayList();

    public AnimLayer(AnimDrawable drawable, LayerModel layerModel) {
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
     * Empties rect; subclasses add their contents' bounds through transformMatrix.
     */
    public void getBounds(RectF rect, Matrix matrix, boolean applyParents) {
        rect.set(0, 0, 0, 0);
        transformMatrix.set(matrix);
    }

    public abstract void draw(Canvas canvas, Matrix matrix, int alpha);
}
