/*
 * Update listener that moves a floating window along one axis. Each animation frame writes the
 * animated integer into the layout params' x or y, depending on the owner's orientation, and
 * pushes the params to the WindowManager.
 */
package com.download.plugin;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

public final class WindowPositionListener implements ValueAnimator.AnimatorUpdateListener {

    public final FloatingWindowController owner;
    public final WindowManager.LayoutParams params;
    public final ValueAnimator animator;
    public final WindowManager windowManager;
    public final View view;

    public WindowPositionListener(FloatingWindowController owner, WindowManager.LayoutParams params,
                                  WindowManager windowManager, FloatLayout view, ValueAnimator animator) {
        this.owner = owner;
        this.params = params;
        this.windowManager = windowManager;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animated) {
        try {
            // The animator must produce Integer values, as from ValueAnimator.ofInt; any other
            // type throws here, and the catch below cancels the animation.
            int animatedValue = (Integer) animated.getAnimatedValue();
            if (owner.horizontal) {
                params.x = animatedValue;
            } else {
                params.y = animatedValue;
            }
            windowManager.updateViewLayout(view, params);
        } catch (Exception ignored) {
            try {
                animator.cancel();
            } catch (Exception ignored1) {
            }
        }
    }
}
