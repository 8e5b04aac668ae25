package com.download.plugin;

import android.graphics.Path;

/**
 * Content that gives an outline for a stroke: ellipses, rectangles, groups and repeaters.
 */
public interface PathContent extends Content {
    Path getPath();
}
