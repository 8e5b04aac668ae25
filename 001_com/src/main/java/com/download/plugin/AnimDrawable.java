package com.download.plugin;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

/**
 * Draws a composition's shape layers at the current frame, scaled to its bounds, and plays the
 * frames on the main thread's animator. Work asked for before the composition is set waits in
 * lazyTasks.
 */
public final class AnimDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {
    public final ArrayList<Task> lazyTasks = new ArrayList<>();
    public final ArrayList layers = new ArrayList();
    public final ValueAnimator animator = new ValueAnimator();
    public final Matrix matrix = new Matrix();
    public Composition composition;
    /**
     * When set, a group with two or more drawing children and alpha below 255 draws them into one
     * offscreen layer.
     */
    public boolean applyingOpacityToLayers;
    public int frame;
    public int alpha = 255;

    public AnimDrawable() {
        // Frames follow time evenly.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
    }

    /**
     * Makes a layer for each shape layer (other kinds are logged and left out), sets the animator
     * to the composition's frames, shows the current frame and runs the waiting tasks.
     */
    public void setComposition(Composition composition) {
        this.composition = composition;
        layers.clear();
        for (Object layer : composition.layers) {
            LayerModel model = (LayerModel) layer;
            if (model.layerType == 5) {
                layers.add(new ContainerLayer(this, model));
            } else {
                Log.w("AnimDrawable", "Unknown layer type " + LayerTypes.layerTypeName(model.layerType));
            }
        }
        animator.setIntValues((int) composition.startFrame, (int) composition.endFrame);
        animator.setDuration((long) ((composition.endFrame - composition.startFrame) * 1000 / composition.frameRate));
        setFrame(frame);
        for (Task task : lazyTasks) {
            task.run();
        }
        lazyTasks.clear();
    }

    /**
     * Plays from the first frame, again as often as the animator's repeat count says.
     */
    public void playAnimation() {
        if (composition == null) {
            lazyTasks.add(this::playAnimation);
            return;
        }
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setFrame((Integer) animation.getAnimatedValue());
    }

    public void setFrame(int frame) {
        this.frame = frame;
        for (int i = 0; i < layers.size(); i++) {
            ((AnimLayer) layers.get(i)).setFrame(frame);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (composition == null) {
            return;
        }
        Rect bounds = getBounds();
        matrix.setScale(bounds.width() / (float) composition.width, bounds.height() / (float) composition.height);
        matrix.postTranslate(bounds.left, bounds.top);
        for (int i = layers.size() - 1; i >= 0; i--) {
            ((AnimLayer) layers.get(i)).draw(canvas, matrix, alpha);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return composition == null ? -1 : composition.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return composition == null ? -1 : composition.height;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    /**
     * Colour filters are not drawn.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
