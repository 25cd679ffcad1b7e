/*
 * Glide resource that wraps a bitmap, a byte array or a file. The type field records which one it
 * holds (0, 1 or 2) and selects the branch in each accessor.
 */
package bitmapres;

import android.graphics.Bitmap;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;
import util.Util;

public final class ResourceHolder implements Resource {

    public final Object value;

    public final int type;

    public ResourceHolder(Bitmap bitmap) {
        this.type = 0;
        this.value = bitmap;
    }

    @Override
    public final void recycle() {
        // Releases nothing for any type.
        int i = this.type;
    }

    @Override
    public final Class getResourceClass() {
        switch (this.type) {
            case 0:
                return Bitmap.class;
            case 1:
                return byte[].class;
            default:
                // For a file, this is the runtime class of the wrapped value.
                return ((File) this.value).getClass();
        }
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return (Bitmap) this.value;
            case 1:
                return (byte[]) this.value;
            default:
                return (File) this.value;
        }
    }

    @Override
    public final int getSize() {
        // Size reported to Glide: the bitmap's byte size from Util, the array length for bytes, or
        // a fixed 1 for a file.
        switch (this.type) {
            case 0:
                return Util.getBitmapByteSize((Bitmap) this.value);
            case 1:
                return ((byte[]) this.value).length;
            default:
                return 1;
        }
    }

    public ResourceHolder(File file) {
        this.type = 2;
        // Unlike the bitmap constructor, the file and byte array constructors reject null.
        android.support.v4.media.session.AppStaticHelper.checkNotNull(file, "Argument must not be null");
        this.value = file;
    }

    public ResourceHolder(byte[] bytes) {
        this.type = 1;
        android.support.v4.media.session.AppStaticHelper.checkNotNull(bytes, "Argument must not be null");
        this.value = bytes;
    }
}
