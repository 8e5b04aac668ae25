package com.download.plugin;

import java.io.IOException;

/**
 * Reads a number as a Float, multiplied by the scale.
 */
public final class MultiplyEvaluator implements KeyframeParser.Evaluator {
    public static final MultiplyEvaluator INSTANCE = new MultiplyEvaluator();

    @Override
    public Object parse(JsonKeyframeReader reader, float scale) throws IOException {
        return (float) reader.nextDouble() * scale;
    }
}
