package com.download.plugin;

import java.util.List;

/**
 * Animated point keyframes (PointF): positions, sizes, anchors and scales.
 */
public final class PointValue {
    public final List keyframes;

    public PointValue(List keyframes) {
        this.keyframes = keyframes;
    }

    public KeyframeAnimation createAnimation() {
        return new PointFKeyframeAnimation(keyframes);
    }
}
