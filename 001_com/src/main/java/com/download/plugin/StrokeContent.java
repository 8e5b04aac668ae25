package com.download.plugin;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes the paths of the contents before it in its group, each trimmed by the trim paths around
 * it, with its width scaled as the matrix scales.
 */
public final class StrokeContent extends ShapeContent implements DrawingContent {
    public final StrokePaint paint = new StrokePaint();
    public final Path path = new Path();
    public final Path tempPath = new Path();
    public final PathMeasure measure = new PathMeasure();
    public final ArrayList paths = new ArrayList();
    public final ArrayList trims = new ArrayList();
    public final KeyframeAnimation opacity;
    public final KeyframeAnimation width;

    public StrokeContent(AnimDrawable drawable, AnimLayer layer, StrokeModel model) {
        super(drawable);
        paint.setColor(model.color);
        paint.setStrokeCap(StrokeCaps.toCap(model.cap));
        opacity = animate(layer, model.opacity.createAnimation());
        width = animate(layer, model.width.createAnimation());
    }

    @Override
    public void collectPaths(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (Content content : contentsBefore) {
            if (content instanceof TrimPathContent) {
                trims.add(content);
            }
        }
        for (Content content : contentsAfter) {
            if (content instanceof TrimPathContent) {
                trims.add(content);
            } else if (content instanceof PathContent) {
                paths.add(content);
            }
        }
    }

    /**
     * The paths under the matrix, each trimmed; on their total length, each starts where the ones
     * before it end.
     */
    public Path getPath(Matrix parentMatrix) {
        path.reset();
        float total = 0;
        for (int i = 0; i < paths.size(); i++) {
            total += transformPath(i, parentMatrix);
        }
        float before = 0;
        for (int i = 0; i < paths.size(); i++) {
            float length = transformPath(i, parentMatrix);
            for (int j = 0; j < trims.size(); j++) {
                ((TrimPathContent) trims.get(j)).trim(tempPath, before, total);
            }
            before += length;
            path.addPath(tempPath);
        }
        return path;
    }

    /**
     * Sets tempPath to the path at index under the matrix and returns its length.
     */
    private float transformPath(int index, Matrix matrix) {
        tempPath.set(((PathContent) paths.get(index)).getPath());
        tempPath.transform(matrix);
        measure.setPath(tempPath, false);
        return measure.getLength();
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Opacity is a percentage of the parent's alpha, e.g. 50 with 200 gives 100.
        paint.setAlpha((int) (parentAlpha * (Integer) opacity.getValue() / 100f));
        paint.setStrokeWidth((Float) width.getValue() * AnimUtils.getScale(parentMatrix));
        canvas.drawPath(getPath(parentMatrix), paint);
    }

    /**
     * The drawn paths' bounds, widened by half the stroke.
     */
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        getPath(parentMatrix).computeBounds(outBounds, false);
        float halfWidth = (Float) width.getValue() * AnimUtils.getScale(parentMatrix) / 2f;
        outBounds.inset(-halfWidth, -halfWidth);
    }
}
