/*
 * Holds one Delegate, fixed at construction, as a DelegateAware.
 */
package com.download.plugin;

public final class DelegateHolder implements DelegateAware
{
    public final Delegate delegate;

    public DelegateHolder(Delegate target)
    {
        delegate = target;
    }
}
