/*
 * Camera autofocus callback that starts a capture only when focusing reports success and the
 * camera is non-null. The JPEG stage of that capture goes to a PictureTakenCallback bound to the
 * same TakePictureActivity. Mode 0 and every other mode behave the same, and a failed focus takes
 * no picture.
 */
package app.runner;

import android.hardware.Camera;

import com.elbetix.ui.takepicture.TakePictureActivity;

public final class AutoFocusListener implements Camera.AutoFocusCallback {
    public final int mode;
    public final TakePictureActivity activity;

    // Both modes take a picture once focusing succeeds
    public AutoFocusListener(TakePictureActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        switch (mode) {
            case 0:
                // Take the picture after a successful focus
                if (success && camera != null) {
                    // The shutter and raw callbacks are null, so only the final JPEG data reaches
                    // PictureTakenCallback.
                    camera.takePicture(null, null, new PictureTakenCallback(activity));
                }
                return;
            default:
                // Same as mode 0
                if (success && camera != null) {
                    camera.takePicture(null, null, new PictureTakenCallback(activity));
                }
                return;
        }
    }
}
