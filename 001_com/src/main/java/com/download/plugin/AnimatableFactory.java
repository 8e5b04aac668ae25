/*
 * Builds animatable value wrappers from keyframe JSON by handing the source to KeyframeParser with
 * a chosen evaluator and scale factor. The three factories differ only in the evaluator, whether
 * values are multiplied by the device dp scale, and the boolean flag passed last to the parser.
 */
package com.download.plugin;

public final class AnimatableFactory {

    public static ScaledAnimatableValue createScaledAnimatable(JsonKeyframeReader source, Composition composition,
                                           boolean scaleAnimatableValues) {
        MultiplyEvaluator evaluator = MultiplyEvaluator.INSTANCE;
        // With scaling off the factor is 1.0, so parsed numbers pass through unchanged; with it on
        // they are multiplied by the dp scale.
        float scale = scaleAnimatableValues ? AnimUtils.getDpScale() : 1.0F;
        return new ScaledAnimatableValue(KeyframeParser.parse(source, composition, scale, evaluator, false));
    }

    public static PlainAnimatableValue createPlainAnimatable(JsonKeyframeReader source, Composition composition) {
        return new PlainAnimatableValue(KeyframeParser.parse(source, composition, 1.0F, PlainValueEvaluator.INSTANCE, false));
    }

    public static PointValue createPointAnimatable(JsonKeyframeReader source, Composition composition) {
        float scale = AnimUtils.getDpScale();
        return new PointValue(KeyframeParser.parse(source, composition, scale, PointEvaluator.INSTANCE, true));
    }
}
