/*
 * Camera JPEG callback that shows a loading indicator on the activity, then passes the captured
 * bytes to a DispatchTask in mode 1 on a new thread. The processing therefore runs off the calling
 * thread, and any exception raised while starting it is caught and dropped.
 */
package app.runner;

import android.hardware.Camera;

import com.elbetix.ui.takepicture.TakePictureActivity;
import com.showself.utils.Utils;

public final class PictureTakenCallback implements Camera.PictureCallback {

    public final TakePictureActivity activity;

    public PictureTakenCallback(TakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        final byte[] bytes = data;
        final TakePictureActivity activity = this.activity;
        try {
            Utils.showLoading(activity);
            new Thread(new DispatchTask(this.activity, bytes, 1)).start();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
