/*
 * Animator listener that, when the animation it is attached to ends, plays a 130 ms decelerating
 * scale from 0.9 to 1.1 on both axes of the amount view. It then chains a ScaleAnimatorListener
 * that receives this listener.
 */
package com.download.plugin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class ScaleBounceListener extends AnimatorListenerAdapter {
    public final BaseOverlay owner;
    public final View view;
    public final int index;

    public ScaleBounceListener(BaseOverlay owner, AmountTextView view, int index) {
        this.owner = owner;
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean isReverse) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 0.9F, 1.1F);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 0.9F, 1.1F);
        set.setDuration(130L);
        set.setInterpolator(new DecelerateInterpolator());
        // playTogether starts both axes at once, so the view scales uniformly.
        set.playTogether(scaleUpX, scaleUpY);
        set.addListener(new ScaleAnimatorListener(this));
        set.start();
    }

}
