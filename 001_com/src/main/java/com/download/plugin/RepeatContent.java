/*
 * Draws a child shape group several times, transforming each copy by the repeater transform for
 * its index and fading it between a start and an end opacity. The constructor registers the
 * copies, offset and transform animations with the host layer and listens to them, so any update
 * reaches invalidate and redraws the drawable. applyToIterator must run before draw, getBounds,
 * collectPaths or getPath, because it builds shapeContent from the contents that precede this one.
 */
package com.download.plugin;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class RepeatContent implements DrawingContent, PathContent, ListIteratorConsumer, Invalidatable, Content {
  public final Matrix matrix = new Matrix();
  public final Path path = new Path();
  public final AnimDrawable callback;
  public final AnimLayer host;
  public final TransformKeyframes transform;
  public final FloatKeyframeAnimation copiesCount;
  public final FloatKeyframeAnimation copyOffset;

  public final boolean hidden;
  /**
   * Null until applyToIterator runs; after that it holds every content that came before the
   * repeater in its list.
   */
  public DrawableGroup shapeContent;

  @Override
  public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    float copies = ((Float) copiesCount.getValue()).floatValue();
    float copyOffset = ((Float) this.copyOffset.getValue()).floatValue();
    float startOpacity = ((Float) transform.startOpacity.getValue()).floatValue() / 100f;
    float endOpacity = ((Float) transform.endOpacity.getValue()).floatValue() / 100f;
    // Counts down, so copy 0 is drawn last and lands on top. A fractional count is truncated for
    // the loop but still divides the index in the opacity ratio.
    for (int i = (int) copies - 1; i >= 0; i--) {
      // First, apply parent's transform.
      matrix.set(parentMatrix);
      // Then apply the repeater transform.
      float m = i;
      matrix.preConcat(transform.getMatrixForRepeater(m + copyOffset));
      // Then, apply opacity.
      float alphaScaleFactor = MathUtils.lerp(startOpacity, endOpacity, m / copies);
      int newAlpha = (int) (parentAlpha * alphaScaleFactor);
      shapeContent.draw(canvas, matrix, newAlpha);
    }
  }

  @Override
  public final void invalidate() {
    callback.invalidateSelf();
  }

  public RepeatContent(final AnimDrawable callback, AnimLayer host, RepeaterModel repeater) {
    this.callback = callback;
    this.host = host;
    hidden =repeater.isHidden();
    KeyframeAnimation copies = repeater.getCopies().createAnimation();
    this.copiesCount = (FloatKeyframeAnimation) copies;
    host.addAnimation(copies);
    copies.addUpdateListener(this);
    KeyframeAnimation offset = repeater.getOffset().createAnimation();
    this.copyOffset = (FloatKeyframeAnimation) offset;
    host.addAnimation(offset);
    offset.addUpdateListener(this);
    transform = repeater.getTransform().createAnimation();
    transform.addAnimationsToNode(host);
    transform.addListener(this);
  }

  @Override
  public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    shapeContent.getBounds(outBounds, parentMatrix, applyParents);
  }

  @Override
  public final void collectPaths(List<Content> contentsBefore, List<Content> contentsAfter) {
    shapeContent.collectPaths(contentsBefore, contentsAfter);
  }

  @Override
  public final void applyToIterator(ListIterator<Content> iterator) {
    // Only the first call regroups; later calls keep the existing group untouched.
    if (shapeContent != null) {
      return;
    }
    // Advance the iterator until its previous pointer is to this content.
    while (iterator.hasPrevious() && iterator.previous() != this) {}
    List<Content> contentsBefore = new ArrayList<>();
    // Removes every earlier content from the caller's list and moves it into this repeater. The
    // contents are collected back to front, then reversed to restore their original order.
    while (iterator.hasPrevious()) {
      contentsBefore.add(iterator.previous());
      iterator.remove();
    }
    Collections.reverse(contentsBefore);
    shapeContent = new DrawableGroup(callback, host, hidden, contentsBefore, null);
  }

  @Override
  public final Path getPath() {
    // Applies no parent matrix and reuses the path field, so the next call overwrites the returned
    // Path.
    Path path = shapeContent.getPath();
    this.path.reset();
    float copies = ((Float) this.copiesCount.getValue()).floatValue();
    float copyOffset = ((Float) this.copyOffset.getValue()).floatValue();
    for (int i = (int) copies - 1; i >= 0; i--) {
      matrix.set(transform.getMatrixForRepeater(i + copyOffset));
      this.path.addPath(path, matrix);
    }
    return this.path;
  }
}
