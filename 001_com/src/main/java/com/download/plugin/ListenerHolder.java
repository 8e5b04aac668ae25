/*
 * Mutable holder for a copy-on-write listener list; the field is null until something assigns it.
 */
package com.download.plugin;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerHolder {
    public CopyOnWriteArrayList listeners;
}
