package com.download.plugin;

/**
 * A stroke: its colour (ARGB), opacity in percent, width in pixels and line cap (StrokeCaps: 1
 * butt, 2 round, 3 square).
 */
public final class StrokeModel implements ShapeModel {
    public final int color;
    public final PlainAnimatableValue opacity;
    public final ScaledAnimatableValue width;
    public final int cap;

    public StrokeModel(String name, int color, PlainAnimatableValue opacity, ScaledAnimatableValue width, int cap) {
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.cap = cap;
    }

    @Override
    public Content toContent(AnimDrawable drawable, AnimLayer layer) {
        return new StrokeContent(drawable, layer, this);
    }
}
