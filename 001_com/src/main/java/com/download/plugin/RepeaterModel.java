package com.download.plugin;

/**
 * A repeater: how many copies of the items before it to draw, the offset added to each copy's
 * index, and the transform applied once more per copy. RepeatContent reads the copies as getStart,
 * the offset as getEnd and the transform as getOffset.
 */
public final class RepeaterModel implements AdSlot {
    public final ScaledAnimatableValue copies;
    public final ScaledAnimatableValue offset;
    public final AdSlotParams transform;
    public final boolean hidden;

    public RepeaterModel(String name, ScaledAnimatableValue copies, ScaledAnimatableValue offset, AdSlotParams transform,
            boolean hidden) {
        this.copies = copies;
        this.offset = offset;
        this.transform = transform;
        this.hidden = hidden;
    }

    public ScaledAnimatableValue getStart() {
        return copies;
    }

    public ScaledAnimatableValue getEnd() {
        return offset;
    }

    public AdSlotParams getOffset() {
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
