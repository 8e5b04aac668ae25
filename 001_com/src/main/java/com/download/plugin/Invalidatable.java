package com.download.plugin;

/**
 * Told when an animated value it listens to has changed.
 */
public interface Invalidatable {
    void invalidate();
}
