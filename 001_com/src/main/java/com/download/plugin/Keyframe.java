package com.download.plugin;

import android.view.animation.Interpolator;

/**
 * A value's change from startValue at startFrame to endValue at endFrame. A value that holds still
 * is one keyframe with equal values.
 */
public final class Keyframe {
    public final Object startValue;
    public final Object endValue;
    public final float startFrame;
    public final float endFrame;
    /**
     * Eases the progress through the keyframe; null is linear.
     */
    public Interpolator interpolator;

    public Keyframe(Object startValue, Object endValue, float startFrame, float endFrame) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
