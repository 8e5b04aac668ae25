/*
 * Immutable holder that keeps the first and third of its three constructor strings; the second is
 * discarded.
 */
package com.download.plugin;

public final class StringPair {
    public final String first;
    public final String third;

    public StringPair(String first, String second, String third) {
        this.first = first;
        this.third = third;
    }
}
