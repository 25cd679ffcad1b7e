package runner;

import android.view.SurfaceHolder;

import com.elbetix.ui.takepicture.TakePictureActivity;

/**
 * The preview surface of TakePictureActivity: the camera opens on it once it exists and is let go
 * when it is destroyed.
 */
public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final TakePictureActivity activity;
    public final int kind;

    public CameraSurfaceCallback(TakePictureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.openCamera(holder);
        activity.applyCameraParams();
    }

    /** The camera settings (picture format, quality, flash) are applied again for the new surface. */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        activity.applyCameraParams();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.camera != null) {
            activity.camera.stopPreview();
            activity.camera.release();
            activity.camera = null;
        }
    }
}
