package com.download.plugin;

import java.util.List;

/**
 * A group of shape models, drawn as one DrawableGroup under the group's transform item, if any.
 */
public final class ShapeGroupData implements ShapeModel {
    public final List items;
    public final boolean hidden;

    public ShapeGroupData(String name, List items, boolean hidden) {
        this.items = items;
        this.hidden = hidden;
    }

    public List getItems() {
        return items;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public Content toContent(AnimDrawable drawable, AnimLayer layer) {
        return new DrawableGroup(drawable, layer, this);
    }
}
