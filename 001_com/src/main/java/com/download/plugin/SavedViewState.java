package com.download.plugin;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * What an AnimationView keeps when it is rebuilt: the frame shown, the repeat count and whether it
 * was playing.
 */
public final class SavedViewState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new ItemCreator();
    public int frame;
    public int repeatCount;
    public boolean playing;

    public SavedViewState(Parcelable superState) {
        super(superState);
    }

    public SavedViewState(Parcel source) {
        super(source);
        frame = source.readInt();
        repeatCount = source.readInt();
        playing = source.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(frame);
        dest.writeInt(repeatCount);
        dest.writeInt(playing ? 1 : 0);
    }
}
