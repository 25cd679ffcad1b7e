// Stand-in for the Facebook SDK (analytics and sign-in; not served here): the answer to a profile picture
// request: the picture, or null.
package com.facebook.internal;

import android.graphics.Bitmap;

public class ImageResponse {
    private final Bitmap bitmap;

    public ImageResponse(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
