/*
 * Renders a group of shape contents as one drawable node with an optional shared transform. The
 * first constructor turns each shape model into a Content and takes the first TransformModel as
 * the group's transform. The second wires that transform's animations into the layer and lets
 * list-consuming contents rewrite the content list. draw, getBounds and getPath each rebuild the
 * shared matrix field and then walk the contents from last to first. The matrix, path and rect
 * fields are reused scratch state, so overlapping calls would overwrite each other's values.
 */
package com.download.plugin;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class DrawableGroup implements DrawingContent, PathContent, Invalidatable {
    public final boolean hidden;
    public final AnimDrawable drawable;
    public final List contents;
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final RectF tempBounds = new RectF();
    public TransformKeyframes transform;
    public final XfermodePaint alphaPaint = new XfermodePaint();
    public final RectF bounds = new RectF();

    public DrawableGroup(AnimDrawable drawable, AnimLayer layer, ShapeGroupData group) {
        this(
                drawable,
                layer,
                group.isHidden(),
                createContents(drawable, layer, group.getItems()),
                findTransform(group.getItems()));
    }

    /**
     * Only the first TransformModel counts; later ones are ignored, and null means the group has
     * no transform of its own.
     */
    public static TransformModel findTransform(List contentModels) {
        for (int i = 0; i < contentModels.size(); i++) {
            ShapeModel contentModel = (ShapeModel) contentModels.get(i);
            if (contentModel instanceof TransformModel) {
                return (TransformModel) contentModel;
            }
        }
        return null;
    }

    /**
     * Models whose toContent returns null are left out, so the result can be shorter than the
     * input list.
     */
    public static ArrayList createContents(AnimDrawable drawable, AnimLayer layer, List
            contentModels) {
        ArrayList contents = new ArrayList(contentModels.size());
        for (int i = 0; i < contentModels.size(); i++) {
            ShapeModel contentModel = (ShapeModel) contentModels.get(i);
            Content content = contentModel.toContent(drawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    public DrawableGroup(AnimDrawable drawable, AnimLayer layer, boolean hidden, List
            contents, TransformModel transform) {
        this.drawable = drawable;
        this.hidden = hidden;
        this.contents = contents;

        // Without a transform the field stays null, and every method then works from the parent
        // matrix alone.
        if (transform != null) {
            this.transform = transform.createAnimation();
            // The animations are registered on the layer, and this group is added as a listener so
            // that transform changes can reach invalidate and redraw the drawable.
            this.transform.addAnimationsToNode(layer);
            this.transform.addListener(this);
        }

        // Consumers are collected first and applied afterwards, because applyToIterator may change
        // contents, and that would disturb a loop over the same list.
        List<ListIteratorConsumer> contentsToRemove = new ArrayList<>();
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = (Content) contents.get(i);
            if (content instanceof ListIteratorConsumer) {
                contentsToRemove.add((ListIteratorConsumer) content);
            }
        }
        for (int i = contentsToRemove.size() - 1; i >= 0; i--) {
            ListIteratorConsumer filterContent = contentsToRemove.get(i);
            // Each consumer gets a fresh iterator placed at the end of the list, so it can walk
            // backward over the current contents.
            filterContent.applyToIterator(contents.listIterator(contents.size()));
        }
    }

    @Override
    public void invalidate() {
        drawable.invalidateSelf();
    }

    @Override
    public void getBounds(RectF ref, Matrix parentMatrix, boolean applyParents) {
        // preConcat applies the group transform before the parent matrix, so children are placed
        // in the group's local space first.
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
        }

        // tempBounds is cleared once; each child's bounds are written into it and unioned into
        // ref. ref itself is not cleared here, so callers such as draw reset it first.
        tempBounds.set(0, 0, 0, 0);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = (Content) contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(tempBounds, matrix, applyParents);
                ref.union(tempBounds);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
            KeyframeAnimation opacity = transform.opacity;
            // Opacity is a 0 to 100 percentage that scales parentAlpha; opacity 50 with
            // parentAlpha 255 gives 0.5 * 255 / 255 * 255 = 127.5, truncated to 127. A null
            // opacity counts as 100.
            parentAlpha = (int) ((((opacity == null ? 100 : ((Integer) opacity.getValue()).intValue()) / 100f) * parentAlpha / 255f) * 255);
        }
        boolean isRenderingWithLayers = false;
        // A layer is used only when the drawable applies opacity to layers, there are at least two
        // drawing children and the alpha is below 255. Otherwise the alpha is passed down, and
        // overlapping translucent children would blend with each other.
        if (drawable.applyingOpacityToLayers) {
            int imageLayerCount = 0;
            for (int i = 0; i < contents.size(); i++) {
                if (contents.get(i) instanceof DrawingContent && (++imageLayerCount >= 2)) {
                    isRenderingWithLayers = true;
                    break;
                }
            }

            isRenderingWithLayers = isRenderingWithLayers && parentAlpha != 255;
        }


        // Apply off-screen rendering only when in between 0% and 100% alpha is needed.
        if (isRenderingWithLayers) {
            bounds.set(0, 0, 0, 0);
            // Bounds are measured from parentMatrix, because getBounds adds the group transform
            // itself, so the layer covers the children as they are drawn.
            getBounds(bounds, parentMatrix, true);
            alphaPaint.setAlpha(parentAlpha);
            AnimUtils.saveLayer(canvas, bounds, alphaPaint, Canvas.ALL_SAVE_FLAG);
        }

        // When rendering into a layer, the layer applies the alpha, so the children draw fully opaque.
        if (isRenderingWithLayers) {
            parentAlpha = 255;
        }

        // Children are drawn from last to first, so the first content in the list ends up painted
        // on top.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Object drawingContent = contents.get(i);
            if (drawingContent instanceof DrawingContent) {
                ((DrawingContent) drawingContent).draw(canvas, matrix, parentAlpha);
            }
        }

        if (isRenderingWithLayers) {
            // Runs only when a layer was opened above, so the save and restore stay paired.
            canvas.restore();
        }
    }

    @Override
    public void collectPaths(List containers, List keys) {
        // Each content, visited from last to first, receives the outer containers plus every
        // content after it, and the sublist of contents before it as its keys.
        ArrayList modifiedContainers = new ArrayList(containers.size() + contents.size());
        modifiedContainers.addAll(containers);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = (Content) contents.get(i);
            content.collectPaths(modifiedContainers, contents.subList(0, i));
            modifiedContainers.add(content);
        }
    }

    @Override
    public Path getPath() {
        // Unlike draw, the path is built in the group's own space: only the group transform is
        // applied, never a parent matrix.
        matrix.reset();
        if (transform != null) {
            matrix.set(transform.getMatrix());
        }
        path.reset();
        // A hidden group returns the reset, empty path rather than null.
        if (hidden) {
            return path;
        }

        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = (Content) contents.get(i);
            if (content instanceof PathContent) {
                path.addPath(((PathContent) content).getPath(), matrix);
            }
        }
        return path;
    }
}
