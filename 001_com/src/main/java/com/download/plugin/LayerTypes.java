/*
 * Maps an integer layer type code from 1 to 7 to its name for display or logging.
 */
package com.download.plugin;

public final class LayerTypes {
    public static String layerTypeName(int layerType) {
        String str;
        if (layerType == 1) {
            str = "PRE_COMP";
        } else if (layerType == 2) {
            str = "SOLID";
        } else if (layerType == 3) {
            str = "IMAGE";
        } else if (layerType == 4) {
            str = "NULL";
        } else if (layerType == 5) {
            str = "SHAPE";
        } else if (layerType == 6) {
            str = "TEXT";
        } else if (layerType == 7) {
            str = "UNKNOWN";
        } else {
            // Any other code, including 0 and negative values, yields the four-letter string
            // "null", not a null reference.
            str = "null";
        }
        return str;
    }
}
