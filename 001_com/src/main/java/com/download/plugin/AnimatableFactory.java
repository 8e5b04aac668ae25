package com.download.plugin;

public final class AnimatableFactory {

    public static ScaledAnimatableValue createScaledAnimatable(JsonKeyframeReader source, LayerContext layerContext,
                                           boolean scaleAnimatableValues) {
        MultiplyEvaluator evaluator = MultiplyEvaluator.INSTANCE;
        float scale = scaleAnimatableValues ? AnimUtils.getDpScale() : 1.0F;
        return new ScaledAnimatableValue(KeyframeParser.parse(source, layerContext, scale, evaluator, false));
    }

    public static PlainAnimatableValue createPlainAnimatable(JsonKeyframeReader source, LayerContext layerContext) {
        return new PlainAnimatableValue(KeyframeParser.parse(source, layerContext, 1.0F, PlainValueEvaluator.INSTANCE, false));
    }

    public static PointValue createAlphaAnimatable(JsonKeyframeReader source, LayerContext layerContext) {
        float scale = AnimUtils.getDpScale();
        return new PointValue(KeyframeParser.parse(source, layerContext, scale, AlphaValueEvaluator.INSTANCE, true));
    }
}
