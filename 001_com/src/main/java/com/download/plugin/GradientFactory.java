package com.download.plugin;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded backgrounds shading from one colour to another, left to right.
 */
public final class GradientFactory {
    public static Drawable createGradient(int startColor, int endColor, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
