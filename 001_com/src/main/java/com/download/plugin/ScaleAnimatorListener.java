package com.download.plugin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends one pulse of the amount (1.1 to 0.9 and back to 1.1) by starting the next from where it
 * stopped, so the amount keeps pulsing.
 */
public final class ScaleAnimatorListener extends AnimatorListenerAdapter {
    public final ScaleBounceListener bounce;

    public ScaleAnimatorListener(ScaleBounceListener bounce) {
        this.bounce = bounce;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (bounce.owner instanceof GuideView) {
            GuideView.playClickAnimation((GuideView) bounce.owner, bounce.index);
        } else {
            RewardHintView.playPulse((RewardHintView) bounce.owner, bounce.index);
        }
    }
}
