/*
 * Each keyframe pair is blended by progress and cut to a whole number.
 */
package com.download.plugin;

import java.util.List;

/**
 * Animated integer keyframes, used for opacity in percent.
 */
public final class PlainAnimatableValue {
    public final List keyframes;

    public PlainAnimatableValue(List keyframes) {
        this.keyframes = keyframes;
    }

    public KeyframeAnimation createAnimation() {
        return new KeyframeAnimation(keyframes) {
            @Override
            public Object getValue(Keyframe keyframe, float progress) {
                // The int cast truncates the interpolated value, so for example 0 to 100 at
                // progress 0.333 gives 33.3, which becomes 33.
                return (int) MathUtils.lerp((Integer) keyframe.startValue, (Integer) keyframe.endValue, progress);
            }
        };
    }
}
