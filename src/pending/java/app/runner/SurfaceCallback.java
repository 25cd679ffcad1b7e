package app.runner;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import app.render.gl.ReleaseTask;

import com.media.laifeng.ui.RenderSurfaceView;

/**
 * Surface callbacks of the GL views. kind 3 is the anchor's camera view (RenderSurfaceView): when
 * its surface goes, the GL objects are deleted on the GL thread and then the camera and its
 * SurfaceTexture are released. kinds 1 and 2 are the remote-user views, which draw on demand. Every
 * view asks for a frame when its surface size changes.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final GLSurfaceView view;
    public final int kind;

    public SurfaceCallback(GLSurfaceView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.requestRender();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        view.requestRender();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (kind == 3) {
            RenderSurfaceView cameraView = (RenderSurfaceView) view;
            cameraView.queueEvent(new ReleaseTask(cameraView.getRenderer(), 1));
            cameraView.queueEvent(new ReleaseTask(cameraView.getRenderer(), 2));
        }
    }
}
