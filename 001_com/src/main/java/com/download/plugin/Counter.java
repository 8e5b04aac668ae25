/*
 * Mutable int holder; value starts at zero and is public.
 */
package com.download.plugin;

public final class Counter
{

    public int value;

    public Counter()
    {
    }
}
