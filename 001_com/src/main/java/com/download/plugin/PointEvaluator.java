package com.download.plugin;

import android.graphics.PointF;

import java.io.IOException;

/**
 * Reads two numbers as a PointF (x, y), each multiplied by the scale.
 */
public final class PointEvaluator implements KeyframeParser.Evaluator {
    public static final PointEvaluator INSTANCE = new PointEvaluator();

    @Override
    public Object parse(JsonKeyframeReader reader, float scale) throws IOException {
        float x = (float) reader.nextDouble() * scale;
        return new PointF(x, (float) reader.nextDouble() * scale);
    }
}
