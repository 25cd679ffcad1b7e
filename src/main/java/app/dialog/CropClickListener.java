package app.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import app.crop.CropCallback;
import com.showself.utils.Utils;

/**
 * The "complete" button of the avatar crop dialog: hands the cropped part of the picture to the
 * crop callback and closes the dialog.
 */
public final class CropClickListener implements View.OnClickListener {
    public final CropCallback callback;
    public final Dialog dialog;

    public CropClickListener(CropCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Bitmap cropped = Utils.cropImageView.getCropImage();
        dialog.dismiss();
        callback.onCropped(cropped);
    }
}
