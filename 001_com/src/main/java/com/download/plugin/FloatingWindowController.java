package com.download.plugin;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Drags a float window with the finger; on release it slides to the nearest screen edge, moved
 * frame by frame by WindowPositionListener. The window is anchored bottom-end (setOffset), so x and
 * y count from the right and bottom edges.
 */
public final class FloatingWindowController implements View.OnTouchListener {
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params;
    /**
     * Whether the slide moves x (to a side edge) or y (to the top or bottom).
     */
    public boolean horizontal;
    public float lastX;
    public float lastY;

    public FloatingWindowController(WindowManager windowManager, WindowManager.LayoutParams params) {
        this.windowManager = windowManager;
        this.params = params;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            params.x -= (int) (event.getRawX() - lastX);
            params.y -= (int) (event.getRawY() - lastY);
            windowManager.updateViewLayout(view, params);
        } else if (action == MotionEvent.ACTION_UP) {
            int spareX = DisplayUtil.getScreenWidth(view.getContext()) - view.getWidth();
            int spareY = DisplayUtil.getScreenHeight(view.getContext()) - view.getHeight();
            horizontal = Math.min(params.x, spareX - params.x) <= Math.min(params.y, spareY - params.y);
            int from = horizontal ? params.x : params.y;
            int spare = horizontal ? spareX : spareY;
            ValueAnimator animator = ValueAnimator.ofInt(from, from <= spare - from ? 0 : spare);
            animator.addUpdateListener(new WindowPositionListener(this, params, windowManager, (FloatLayout) view, animator));
            animator.start();
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
