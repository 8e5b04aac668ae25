package com.download.plugin;

import java.util.List;

/**
 * One piece of a shape layer's contents, made from its shape model.
 */
public interface Content {
    /**
     * Hands the piece the contents around it: the outer ones plus the later siblings first, then
     * the earlier siblings.
     */
    void collectPaths(List<Content> contentsBefore, List<Content> contentsAfter);
}
