package com.download.plugin;

import java.util.Random;

public final class RandomUtil {
    public static final Random random = new Random();

    /**
     * A number from min to max, both included.
     */
    public static int nextInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
