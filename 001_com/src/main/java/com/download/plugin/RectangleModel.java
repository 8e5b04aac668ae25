package com.download.plugin;

/**
 * A rectangle (its JSON keys are RectangleKeys): position of its centre, size, corner roundness.
 */
public final class RectangleModel implements ShapeModel {
    public final PointValue position;
    public final PointValue size;
    public final ScaledAnimatableValue roundness;
    public final boolean hidden;

    public RectangleModel(String name, PointValue position, PointValue size, ScaledAnimatableValue roundness, boolean hidden) {
        this.position = position;
        this.size = size;
        this.roundness = roundness;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(AnimDrawable drawable, AnimLayer layer) {
        return new RectangleContent(drawable, layer, this);
    }
}
