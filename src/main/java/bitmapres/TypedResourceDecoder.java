/*
 * Glide decoder that wraps an already decoded value without converting it. Type 0 expects a
 * Bitmap, 1 a Drawable and any other value a File.
 */
package bitmapres;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import drawableres.DrawableResource;
import com.bumptech.glide.load.engine.Resource;
import app.resource2.Options;
import app.resource2.ResourceDecoder;

import java.io.File;

public final class TypedResourceDecoder implements ResourceDecoder {
    public final int type;

    public TypedResourceDecoder(int type) {
        this.type = type;
    }

    @Override
    public final boolean handles(Object source, Options options) {
        // The casts throw if source is not the type chosen in the constructor; otherwise every
        // source is accepted.
        switch (this.type) {
            case 0:
                Bitmap bitmap = (Bitmap) source;
                break;
            case 1:
                Drawable drawable = (Drawable) source;
                break;
            default:
                File file = (File) source;
                break;
        }
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) {
        switch (this.type) {
            case 0:
                return new ResourceHolder((Bitmap) source);
            case 1:
                Drawable drawable = (Drawable) source;
                // A null drawable yields null. The bitmap and file branches always build a holder,
                // and the file holder rejects null.
                return drawable != null ? new DrawableResource(drawable, 0) : null;
            default:
                return new ResourceHolder((File) source);
        }
    }
}
