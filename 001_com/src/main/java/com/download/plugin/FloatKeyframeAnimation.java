/*
 * Animates Float values, blending each keyframe's two ends linearly.
 */
package com.download.plugin;

import java.util.List;

public final class FloatKeyframeAnimation extends KeyframeAnimation {
    public FloatKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(Keyframe keyframe, float progress) {
        // For example, 0 to 10 at progress 0.25 gives 2.5.
        return MathUtils.lerp((Float) keyframe.startValue, (Float) keyframe.endValue, progress);
    }
}
