package com.download.plugin;

/**
 * A shape model: an item of a shape layer or group, which makes its content for one drawable.
 * Null means the item draws nothing itself (a transform).
 */
public interface ShapeModel {
    Content toContent(AnimDrawable drawable, AnimLayer layer);
}
