/*
 * Pairs a HashMap with a SparseArray; the no-argument constructor creates both empty, while the
 * other stores the given instances.
 */
package com.download.plugin;

import android.util.SparseArray;

import java.util.HashMap;

public final class StoreMaps
{

    public final HashMap map;

    public final SparseArray sparseMap;

    public StoreMaps()
    {
        this(new HashMap(), new SparseArray());
    }

    public StoreMaps(HashMap hashmap, SparseArray sparsearray)
    {
        map = hashmap;
        sparseMap = sparsearray;
    }
}
