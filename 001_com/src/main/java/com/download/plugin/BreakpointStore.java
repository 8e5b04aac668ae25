package com.download.plugin;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The store type under the context's second name (ResourceCache = BreakpointStore): an in-memory
 * store that starts empty. Downloads write to the context's store.
 */
public final class BreakpointStore extends MemoryResourceCache {

    public BreakpointStore() {
        super(new SparseArray(), new ArrayList(), new HashMap());
    }
}
