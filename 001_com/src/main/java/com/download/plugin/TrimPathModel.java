package com.download.plugin;

/**
 * A trim path (its JSON keys are TrimPathKeys): start and end in percent of the length, offset in
 * degrees (360 is the whole length). A hidden one trims nothing. Trimmed individually (mode 2), a
 * stroke's paths are trimmed as one length, one after another; else each on its own.
 */
public final class TrimPathModel implements ShapeModel {
    public final ScaledAnimatableValue start;
    public final ScaledAnimatableValue end;
    public final ScaledAnimatableValue offset;
    public final boolean hidden;
    public boolean individually;

    public TrimPathModel(String name, ScaledAnimatableValue start, ScaledAnimatableValue end, ScaledAnimatableValue offset,
            boolean hidden) {
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(AnimDrawable drawable, AnimLayer layer) {
        return hidden ? null : new TrimPathContent(drawable, layer, this);
    }
}
