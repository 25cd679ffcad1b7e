package app.crop;

import android.graphics.Bitmap;

/**
 * Receives the part of a picture the user cropped in the avatar crop dialog.
 */
public interface CropCallback {
    void onCropped(Bitmap cropped);
}
