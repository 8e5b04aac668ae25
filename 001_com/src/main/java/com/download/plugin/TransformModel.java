package com.download.plugin;

/**
 * A transform model: anchor, position and scale (percent) points, rotation in degrees, opacity in
 * percent and, for a repeater, the first and last copy's opacity in percent. Any may be null.
 */
public final class TransformModel implements ShapeModel {
    public final PointValue anchorPoint;
    public final PointValue position;
    public final PointValue scale;
    public final ScaledAnimatableValue rotation;
    public final PlainAnimatableValue opacity;
    public final ScaledAnimatableValue startOpacity;
    public final ScaledAnimatableValue endOpacity;

    public TransformModel(PointValue anchorPoint, PointValue position, PointValue scale, ScaledAnimatableValue rotation,
            PlainAnimatableValue opacity, ScaledAnimatableValue startOpacity, ScaledAnimatableValue endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    public TransformKeyframes createAnimation() {
        return new TransformKeyframes(this);
    }

    /**
     * A transform draws nothing: the group that holds it applies it.
     */
    @Override
    public Content toContent(AnimDrawable drawable, AnimLayer layer) {
        return null;
    }
}
