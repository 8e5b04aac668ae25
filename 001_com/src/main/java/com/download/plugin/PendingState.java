/*
 * Mutable holder for two raw lists, items and pending, plus a selection flag; it has no behaviour
 * of its own.
 */
package com.download.plugin;

import java.util.ArrayList;

public final class PendingState {
    public final ArrayList items = new ArrayList();
    public final ArrayList pending = new ArrayList();
    public boolean selected;

    public PendingState() {
    }
}
