package com.download.plugin;

import java.util.List;

/**
 * A layer: its type as LayerTypes numbers them (5 is a shape layer), its own transform (null for
 * none) and, for a shape layer, its shape models.
 */
public final class LayerModel {
    public final int layerType;
    public final List shapes;
    public TransformModel transform;

    public LayerModel(int layerType, List shapes) {
        this.layerType = layerType;
        this.shapes = shapes;
    }

    public List getShapes() {
        return shapes;
    }
}
