/*
 * Rebuilds ShowPosterViewPager.SavedState from a parcel for the compat Parcelable creator, reading
 * the position and then the adapter's saved state.
 */
package com.elbetix.view;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

public final class ShowPosterViewPagerSavedStateCreator implements ParcelableCompatCreatorCallbacks {
    public ShowPosterViewPagerSavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        ShowPosterViewPager.SavedState ss = new ShowPosterViewPager.SavedState(in);
        // A null loader falls back to SavedState's own class loader, and that loader is also kept
        // on the returned state.
        if (loader == null) {
            loader = ShowPosterViewPager.SavedState.class.getClassLoader();
        }
        ss.position = in.readInt();
        ss.adapterState = in.readParcelable(loader);
        ss.loader = loader;
        return ss;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ShowPosterViewPager.SavedState[size];
    }
}
