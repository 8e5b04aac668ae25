/*
 * Map of values paired with an enabled flag that starts out false.
 */
package com.download.plugin;

import java.util.HashMap;

public final class ValueCache {
    public boolean enabled = false;
    public final HashMap values = new HashMap();
}
