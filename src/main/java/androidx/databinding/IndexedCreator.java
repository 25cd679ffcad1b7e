/*
 * Rebuilds picker Photo objects from a Parcel, reading each field back in a fixed sequence, and
 * supplies typed Photo arrays for unmarshalling lists.
 */
package androidx.databinding;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.evsalix.models.album.entity.Photo;

/**
 * Parcelable creator chosen by kind. Kind 20 makes picker photos (Photo), reading the fields in
 * the order Photo.writeToParcel writes them.
 */
public final class IndexedCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        Photo photo = new Photo();
        // Each read consumes the next value in the parcel, so changing or skipping one step shifts
        // every later field.
        photo.uri = in.readParcelable(Uri.class.getClassLoader());
        photo.name = in.readString();
        photo.path = in.readString();
        photo.mimeType = in.readString();
        photo.minWidth = in.readInt();
        photo.minHeight = in.readInt();
        photo.orientation = in.readInt();
        photo.size = in.readLong();
        photo.duration = in.readLong();
        photo.time = in.readLong();
        // Booleans travel as single bytes; any nonzero byte reads as true.
        photo.selected = in.readByte() != 0;
        photo.cropped = in.readByte() != 0;
        return photo;
    }

    @Override
    public Object[] newArray(int size) {
        // A Photo array, so callers can cast the result to Photo[].
        return new Photo[size];
    }
}
