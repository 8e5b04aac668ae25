package com.download.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a value's keyframes their value at the layer's current frame and tells its listeners when
 * the frame moves.
 */
public abstract class KeyframeAnimation {
    public final List keyframes;
    public final ArrayList listeners = new ArrayList();
    public float frame;

    public KeyframeAnimation(List keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(Invalidatable listener) {
        listeners.add(listener);
    }

    public void setFrame(float frame) {
        if (frame == this.frame) {
            return;
        }
        this.frame = frame;
        for (int i = 0; i < listeners.size(); i++) {
            ((Invalidatable) listeners.get(i)).invalidate();
        }
    }

    /**
     * The last keyframe starting at or before the frame (else the first), at the frame's progress
     * through it, held at 0 before its start and at 1 after its end, eased as the keyframe says.
     */
    public Object getValue() {
        Keyframe keyframe = (Keyframe) keyframes.get(0);
        for (int i = 1; i < keyframes.size() && ((Keyframe) keyframes.get(i)).startFrame <= frame; i++) {
            keyframe = (Keyframe) keyframes.get(i);
        }
        float span = keyframe.endFrame - keyframe.startFrame;
        float progress = span <= 0 ? 0 : Math.max(0, Math.min(1, (frame - keyframe.startFrame) / span));
        float eased = keyframe.interpolator == null ? progress : keyframe.interpolator.getInterpolation(progress);
        return getValue(keyframe, progress, eased, eased);
    }

    public abstract Object getValue(Keyframe keyframe, float progress);

    /**
     * The value with the progress given per axis; one-axis values take the interpolated progress.
     */
    public Object getValue(Keyframe keyframe, float keyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(keyframe, interpolatedKeyframeProgress);
    }
}
