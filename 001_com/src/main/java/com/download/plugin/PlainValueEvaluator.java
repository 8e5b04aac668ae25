package com.download.plugin;

import java.io.IOException;

/**
 * Reads a number as a rounded Integer; the scale is not applied.
 */
public final class PlainValueEvaluator implements KeyframeParser.Evaluator {
    public static final PlainValueEvaluator INSTANCE = new PlainValueEvaluator();

    @Override
    public Object parse(JsonKeyframeReader reader, float scale) throws IOException {
        return (int) Math.round(reader.nextDouble());
    }
}
