/*
 * Keeps one process-wide Android camera and moves it between closed, opened and previewing states.
 * open takes the first cached camera entry, opens that camera and applies config. startPreview
 * attaches the stored SurfaceTexture and starts frames, and stopPreview and release step back
 * down. Every state-changing method is synchronized on the holder and does nothing when called
 * from the wrong state, so callers must call open and set a texture before startPreview.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import app.range.MessageFormatter;
import app.range.RoomNavigator;

import stats.Triple;

import errors.CameraConnectionException;
import errors.CameraSetupException;

import java.io.IOException;
import java.util.ArrayList;

public final class CameraHolder
{
    public static CameraHolder instance;
    public Camera camera;
    /**
     * The entry the current camera was opened from. open compares it by identity to decide whether
     * to reuse the camera, and release sets it back to null.
     */
    public PreviewSize previewSize;
    /**
     * Cached result of listCameras, refilled only when null or empty. A later change to
     * frontFacing has no effect while the list still holds entries.
     */
    public ArrayList cameraInfos;
    // 1 = closed, 2 = opened, 3 = previewing
    public int state;
    public boolean frontFacing;
    public Triple config;
    public SurfaceTexture surfaceTexture;

    /**
     * Lazily builds the singleton closed and back-facing, with the config values that open later
     * passes to applyConfig.
     */
    public static synchronized CameraHolder getInstance() {
        if (instance == null) {
            CameraHolder holder = new CameraHolder();

            holder.frontFacing = false;
            Triple triple = new Triple();

            triple.secondValue = 1920;
            triple.firstValue = 1080;
            triple.thirdValue = 15;
            holder.config = triple;
            holder.state = 1;
            instance = holder;
        }
        return instance;
    }
    public final boolean isSupported() {
        config.getClass();
        return false;
    }

    public final synchronized void open() throws CameraConnectionException, CameraSetupException {
        ArrayList cameras = this.cameraInfos;

        if (cameras == null || cameras.size() == 0) {
            this.cameraInfos = MessageFormatter.listCameras(this.frontFacing);
        }

        // Only the first entry is used, and its width field is what Camera.open receives as the
        // camera id.
        PreviewSize info = (PreviewSize)this.cameraInfos.get(0);

        if (this.camera != null && this.previewSize == info)
        {
            return;
        }

        if (this.camera != null)
            release();

        Camera cam;
        try
        {


            RoomNavigator.logInfo("CameraHolder", "open camera " + info.width);
            cam = Camera.open(info.width);
            this.camera = cam;
        } catch (RuntimeException re) {
            RoomNavigator.logError("CameraHolder", "fail to connect Camera");
            // Camera.open reports a busy or unavailable camera with a RuntimeException, which is
            // wrapped here as a connection failure.
            throw new CameraConnectionException(re);
        }

        if (cam == null) {
            throw new CameraSetupException();
        }
        try
        {
            MessageFormatter.applyConfig(this.camera, info, this.config);
            MessageFormatter.finishSetup(this.camera);
        } catch (Exception e) {
            // A camera that opened but failed setup is released and cleared, so the holder stays
            // closed in state 1.
            e.printStackTrace();
            this.camera.release();
            this.camera = null;
            throw new CameraSetupException();
        }
        this.previewSize = info;
        this.state = 2;
    }

    public final synchronized void release() {
        // Stopping first drops the state from 3 to 2, so the release below can go ahead. In state
        // 1 nothing happens.
        if (this.state == 3)
            stopPreview();

        if (this.state != 2)
            return;

        if (this.camera == null)
            return;

        this.camera.release();
        this.camera = null;
        this.previewSize = null;
        this.state = 1;
    }

    public final synchronized void setPreviewTexture(SurfaceTexture surfaceTexture) {
        // The texture is kept even when it cannot be applied now, so a later startPreview can use
        // it.
        this.surfaceTexture = surfaceTexture;

        if (this.state != 3 || this.camera == null || surfaceTexture == null)
        {
            return;
        }

        try {
            this.camera.setPreviewTexture(surfaceTexture);
        } catch (IOException ex) {
            release();
        }
    }
    public final synchronized void startPreview()
    {
        if (this.state != 2)
            return;

        if (this.camera == null)
            return;

        SurfaceTexture texture = this.surfaceTexture;
        if (texture == null)
            return;

        try
        {
            this.camera.setPreviewTexture(texture);
            this.camera.startPreview();
            this.state = 3;
        } catch (Exception ex) {
            // release runs while the state is still 2, so a failed start closes the camera and
            // returns the holder to state 1.
            release();
            ex.printStackTrace();
        }
    }
    public final synchronized void stopPreview() {
        if (this.state != 3)
            return;

        if (this.camera == null) {
            return;
        }
        this.camera.setPreviewCallback(null);
        this.camera.setPreviewCallbackWithBuffer(null);
        Camera.Parameters param = this.camera.getParameters();

        if (param != null && param.getFlashMode() != null && !param.getFlashMode().equals("off")) {
            param.setFlashMode("off");

        }
        this.camera.setParameters(param);
        this.camera.stopPreview();
        this.state = 2;
    }
}
