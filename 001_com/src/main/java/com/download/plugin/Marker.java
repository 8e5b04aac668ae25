package com.download.plugin;

/**
 * A named span of the composition: the frame it starts at and how many frames it lasts.
 */
public final class Marker {
    public final float startFrame;
    public final float durationFrames;

    public Marker(float startFrame, float durationFrames) {
        this.startFrame = startFrame;
        this.durationFrames = durationFrames;
    }
}
