/*
 * Interpolates a two-dimensional point linearly between the start and end values of a keyframe, as
 * the PointF value type of KeyframeAnimation. Both overloads write into the single reused
 * tempPoint and return it, so each result is overwritten by the next call and must be copied if
 * kept.
 */
package com.download.plugin;

import android.graphics.PointF;

import java.util.List;

public final class PointFKeyframeAnimation extends KeyframeAnimation {
    public final PointF tempPoint = new PointF();

    public PointFKeyframeAnimation(List list) {
        super(list);
    }

    /**
     * Returns the value for {@param keyframe} at {@param progress}
     */
    @Override
    public final Object getValue(Keyframe keyframe, float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // With start (0,0), end (10,20) and progress 0.5, the result is (5,10).
        PointF startPoint = (PointF) keyframe.startValue;
        PointF endPoint = (PointF) keyframe.endValue;

        this.tempPoint.set(
                startPoint.x + ((endPoint.x - startPoint.x) * progress),
                startPoint.y + ((endPoint.y - startPoint.y) * progress));
        return this.tempPoint;
    }

    /**
     * Only interpolatedKeyframeProgress drives the result; keyframeProgress and overallProgress
     * are ignored.
     */
    @Override
    public final Object getValue(Keyframe keyframe, float keyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        PointF startPoint = (PointF) keyframe.startValue;
        PointF endPoint = (PointF) keyframe.endValue;

        this.tempPoint.set(
                startPoint.x + ((endPoint.x - startPoint.x) * interpolatedKeyframeProgress),
                startPoint.y + ((endPoint.y - startPoint.y) * interpolatedKeyframeProgress));
        return this.tempPoint;
    }
}
