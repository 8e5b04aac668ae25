package com.download.plugin;

import java.util.List;

/**
 * Animated float keyframes (widths, counts, trim ends, angles), already scaled to pixels where the
 * loader was asked to.
 */
public final class ScaledAnimatableValue {
    public final List keyframes;

    public ScaledAnimatableValue(List keyframes) {
        this.keyframes = keyframes;
    }

    public KeyframeAnimation createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
