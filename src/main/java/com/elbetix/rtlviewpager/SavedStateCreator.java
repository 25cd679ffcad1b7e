/*
 * Rebuilds RtlViewPager.SavedState objects from a Parcel, passing the given class loader through
 * or null when none is supplied, and allocates typed SavedState arrays.
 */
package com.elbetix.rtlviewpager;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
		@Override
		public final Object[] newArray(int size){
			return new RtlViewPager.SavedState[size];
		}
		@Override
		public final Object createFromParcel(Parcel source) {
			return new RtlViewPager.SavedState(source, null);
		}

		@Override
		public final Object createFromParcel(Parcel source, ClassLoader loader) {
			return new RtlViewPager.SavedState(source, loader);
		}
}
