package com.download.plugin;

import java.util.List;

/**
 * A shape's content that redraws its drawable when one of its animated values changes.
 */
public abstract class ShapeContent implements Content, Invalidatable {
    public final AnimDrawable drawable;

    public ShapeContent(AnimDrawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Moves the animation with the layer's frames and listens to it.
     */
    public KeyframeAnimation animate(AnimLayer layer, KeyframeAnimation animation) {
        layer.addAnimation(animation);
        animation.addUpdateListener(this);
        return animation;
    }

    @Override
    public void invalidate() {
        drawable.invalidateSelf();
    }

    /**
     * Takes nothing from the contents around it; the strokes take the paths.
     */
    @Override
    public void collectPaths(List<Content> contentsBefore, List<Content> contentsAfter) {
    }
}
