package com.download.plugin;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A composition: its layer models (the first drawn on top), its frames and frame rate, its size in
 * pixels and its markers by name. The loader fills the fields.
 */
public final class Composition {
    public final ArrayList layers = new ArrayList();
    public final HashMap markers = new HashMap();
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public int width;
    public int height;

    public Marker getMarker(String name) {
        return (Marker) markers.get(name);
    }
}
