/*
 * Parcelable creator that rebuilds SavedViewState objects from a Parcel and allocates
 * SavedViewState arrays of the requested size.
 */
package com.download.plugin;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemCreator
    implements Parcelable.Creator
{

    public ItemCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new SavedViewState(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SavedViewState[i];
    }
}
