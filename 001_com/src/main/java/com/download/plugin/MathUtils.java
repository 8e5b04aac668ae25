package com.download.plugin;

public final class MathUtils {
    /**
     * The value at fraction of the way from start to end, e.g. 1, 0.5 and 1/3 give 0.8333.
     */
    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    /**
     * The remainder that takes the divisor's sign, e.g. -20 and 100 give 80.
     */
    public static float floorMod(float value, float divisor) {
        return value - divisor * (float) Math.floor(value / divisor);
    }
}
