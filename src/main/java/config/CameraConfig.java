package config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;

import app.base.AppUtils;
import app.range.MessageFormatter;
import camera.CameraHolder;
import stats.Triple;

/**
 * The capture size the anchor publishes at and the step that opens the camera for it: videoSize
 * holds height in firstValue, width in secondValue and fps in thirdValue
 * (CameraLivingView.setVideoConfig). ready tells the renderer that the camera is previewing into
 * its SurfaceTexture.
 */
public final class CameraConfig {
    public Triple videoSize;
    public boolean ready;

    /**
     * Opens the camera with videoSize (or gives an open, stopped camera the new size), points it at
     * surfaceTexture and starts the preview. Without the camera permission, or when the camera
     * cannot be opened, ready stays false.
     */
    public final void applyConfig(Context context, SurfaceTexture surfaceTexture) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AppUtils.logError("applyConfig: no camera permission");
            ready = false;
            return;
        }
        CameraHolder holder = CameraHolder.getInstance();
        if (videoSize != null) {
            Triple request = new Triple();
            request.firstValue = videoSize.firstValue;
            request.secondValue = videoSize.secondValue;
            request.thirdValue = videoSize.thirdValue;
            holder.config = request;
        }
        try {
            holder.open();
            // A camera that was already open keeps its old size; while stopped it takes the new one.
            if (videoSize != null && holder.state == 2 && holder.camera != null) {
                MessageFormatter.applyConfig(holder.camera, holder.previewSize, holder.config);
            }
        } catch (Exception e) {
            AppUtils.logError("applyConfig: open camera failed, " + e);
            ready = false;
            return;
        }
        holder.setPreviewTexture(surfaceTexture);
        holder.startPreview();
        ready = holder.state == 3;
    }
}
