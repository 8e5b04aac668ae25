package com.download.plugin;

import android.graphics.Path;

import java.util.List;

/**
 * Trims the paths that strokes around it draw, by its animated start, end and offset.
 */
public final class TrimPathContent implements Content, Invalidatable {
    public final AnimDrawable drawable;
    public final KeyframeAnimation start;
    public final KeyframeAnimation end;
    public final KeyframeAnimation offset;

    public TrimPathContent(AnimDrawable drawable, AnimLayer layer, TrimPathModel model) {
        this.drawable = drawable;
        start = model.start.createAnimation();
        end = model.end.createAnimation();
        offset = model.offset.createAnimation();
        for (KeyframeAnimation animation : new KeyframeAnimation[] {start, end, offset}) {
            layer.addAnimation(animation);
            animation.addUpdateListener(this);
        }
    }

    @Override
    public void invalidate() {
        drawable.invalidateSelf();
    }

    @Override
    public void collectPaths(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    public void trim(Path path) {
        AnimUtils.trimPath(path, (Float) start.getValue() / 100f, (Float) end.getValue() / 100f, (Float) offset.getValue() / 360f);
    }
}
