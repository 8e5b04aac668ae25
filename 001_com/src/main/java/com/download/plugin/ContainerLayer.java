package com.download.plugin;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.Collections;

/**
 * Draws its shapes through one DrawableGroup named "__container". Bounds combine the base
 * layer's with the container's, measured through this layer's transformMatrix; it draws through
 * that matrix too, at the layer's opacity.
 */
public final class ContainerLayer extends AnimLayer {
    public final DrawableGroup containerGroup;

    public ContainerLayer(AnimDrawable drawable, LayerModel layerModel) {
        super(drawable, layerModel);
        ShapeGroupData shapeGroup = new ShapeGroupData("__container", layerModel.getShapes(), false);
        this.containerGroup = new DrawableGroup(drawable, this, shapeGroup);
        this.containerGroup.collectPaths(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public final void getBounds(RectF rect, Matrix matrix, boolean applyParents) {
        super.getBounds(rect, matrix, applyParents);
        this.containerGroup.getBounds(rect, this.transformMatrix, applyParents);
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int alpha) {
        this.containerGroup.draw(canvas, getMatrix(matrix), getAlpha(alpha));
    }
}
