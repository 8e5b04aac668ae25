package com.download.plugin;

/**
 * A repeater: how many copies of the items before it to draw, the offset added to each copy's
 * index, and the transform applied once more per copy.
 */
public final class RepeaterModel implements ShapeModel {
    public final ScaledAnimatableValue copies;
    public final ScaledAnimatableValue offset;
    public final TransformModel transform;
    public final boolean hidden;

    public RepeaterModel(String name, ScaledAnimatableValue copies, ScaledAnimatableValue offset, TransformModel transform,
            boolean hidden) {
        this.copies = copies;
        this.offset = offset;
        this.transform = transform;
        this.hidden = hidden;
    }

    public ScaledAnimatableValue getCopies() {
        return copies;
    }

    public ScaledAnimatableValue getOffset() {
        return offset;
    }

    public TransformModel getTransform() {
        return transform;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public Content toContent(AnimDrawable drawable, AnimLayer layer) {
        return new RepeatContent(drawable, layer, this);
    }
}
