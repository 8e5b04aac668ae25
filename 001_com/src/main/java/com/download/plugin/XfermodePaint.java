package com.download.plugin;

import android.graphics.Paint;

/**
 * The paint an offscreen layer is composited back with; only its alpha is set.
 */
public final class XfermodePaint extends Paint {
}
