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

    public ContainerLayer(AnimDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
        ShapeGroupData shapeGroup = new ShapeGroupData("__container", layerModel.getShapes(), false);
        this.containerGroup = new DrawableGroup(lottieDrawable, this, shapeGroup);
        this.containerGroup.collectPaths(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public final void getBounds(RectF rect, Matrix matrix, boolean z) {
        super.getBounds(rect, matrix, z);
        this.containerGroup.getBounds(rect, this.transformMatrix, z);
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int alpha) {
        this.containerGroup.draw(canvas, getMatrix(matrix), getAlpha(alpha));
    }
}
