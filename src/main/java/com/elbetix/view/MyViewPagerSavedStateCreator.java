/*
 * Rebuilds MyViewPager.SavedState from a parcel for the compat Parcelable creator: position first,
 * then the adapter's saved state.
 */
package com.elbetix.view;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

public final class MyViewPagerSavedStateCreator implements ParcelableCompatCreatorCallbacks {
    public MyViewPagerSavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        MyViewPager.SavedState ss = new MyViewPager.SavedState(in);
        // A null loader falls back to SavedState's own loader, so the nested adapter state can
        // still be unparcelled.
        if (loader == null) {
            loader = MyViewPager.SavedState.class.getClassLoader();
        }
        ss.position = in.readInt();
        ss.adapterState = in.readParcelable(loader);
        ss.loader = loader;
        return ss;
    }

    @Override
    public final Object[] newArray(int size) {
        return new MyViewPager.SavedState[size];
    }
}
