/*
 * Clips the image to a circle rebuilt on every draw from the view's current size, then strokes the
 * border over it once the clip is restored. Both setters change the shared paint and invalidate,
 * so the next onDraw picks up the new colour or width.
 */
package com.download.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * An image clipped to the largest circle that fits, ringed by a border of the given colour and width.
 */
public final class CircleImageView extends ImageView {
    public final Path clip = new Path();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int borderWidth;

    public CircleImageView(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 100 by 60 view, cx is 50 and cy is 30, so the radius is 30 and the circle touches
        // the shorter sides.
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // circle: width 4 on radius 30 strokes at 28.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
