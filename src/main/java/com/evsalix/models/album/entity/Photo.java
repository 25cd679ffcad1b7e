/*
 * Describes one media item from an album: its uri, path, name, size, dimensions, orientation,
 * duration and mime type, plus selected and cropped flags. writeToParcel puts the fields into a
 * Parcel one by one in a fixed order.
 */
package com.evsalix.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.IndexedCreator;

public class Photo implements Parcelable {

    public static final Parcelable.Creator<Photo> CREATOR = new IndexedCreator(20);

    public String mimeType;
    public long time;
    public Uri uri;
    public String path;
    public String name;
    public int minWidth;
    public int minHeight;
    public int orientation;
    public long size;
    public long duration;
    public boolean selected;
    public boolean cropped;

    /**
     * The width and height arguments are stored as minWidth and minHeight, and selected and
     * cropped always start false.
     */
    public Photo(String name, Uri uri, String path, long time, int width, int height, int orientation, long size,
                 long duration, String mimeType) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.time = time;
        this.minWidth = width;
        this.minHeight = height;
        this.orientation = orientation;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.selected = false;
        this.cropped = false;
    }

    /**
     * Calls uri.toString(), so uri must be non-null here. Size, duration, mime type and both flags
     * are left out of the text.
     */
    @Override
    public final String toString() {
        String photoInfo = "Photo{" +
                "name='" + name + '\'' +
                ", uri='" + uri.toString() + '\'' +
                ", path='" + path + '\'' +
                ", time=" + time + '\'' +
                ", minWidth=" + minWidth + '\'' +
                ", minHeight=" + minHeight +
                ", orientation=" + orientation +
                '}';
        return photoInfo;
    }


    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this fixed order, with the uri first and the two flags last as
        // bytes of 1 or 0, so any reader must consume them in exactly this order.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.mimeType);
        dest.writeInt(this.minWidth);
        dest.writeInt(this.minHeight);
        dest.writeInt(this.orientation);
        dest.writeLong(this.size);
        dest.writeLong(this.duration);
        dest.writeLong(this.time);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cropped ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its default: null references, zero numbers and false flags.
     */
    public Photo() {
    }
}
