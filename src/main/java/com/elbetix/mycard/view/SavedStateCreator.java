/*
 * Rebuilds MedalSlidingTabStrip.SavedState from a parcel: after the SavedState(Parcel) constructor
 * runs, scrollPosition is read as the next int, so the writing side must put it at exactly that
 * point.
 */
package com.elbetix.mycard.view;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        MedalSlidingTabStrip.SavedState savedState = new MedalSlidingTabStrip.SavedState(parcel);
        savedState.scrollPosition = parcel.readInt();
        return savedState;
    }

    @Override
    public final Object[] newArray(int i) {
        return new MedalSlidingTabStrip.SavedState[i];
    }
}
