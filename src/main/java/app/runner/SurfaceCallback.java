package app.runner;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import app.render.gl.ReleaseTask;

import com.media.laifeng.ui.RenderSurfaceView;

/**
 * Surface callbacks of the GL views. kind 3 is the anchor's camera view (RenderSurfaceView): when
 * its surface goes, the camera, its SurfaceTexture and the beauty engine are released on the GL
 * thread. kinds 1 and 2 are the remote-user views, which draw on demand. Every view asks for a
 * frame when its surface comes or changes size.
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
        if (kind == 3) {
            // After a release the camera texture is made again on the GL thread, unless the
            // renderer already did so for a new EGL context.
            final RenderSurfaceView cameraView = (RenderSurfaceView) view;
            cameraView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (cameraView.getRenderer().surfaceTexture == null) {
                        cameraView.getRenderer().onSurfaceCreated(null, null);
                    }
                }
            });
        }
        view.requestRender();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        view.requestRender();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (kind == 3) {
            // The GL objects stay: the view's EGL context is kept (RenderContextFactory), and the
            // SurfaceTexture is made again when the surface comes back.
            RenderSurfaceView cameraView = (RenderSurfaceView) view;
            cameraView.queueEvent(new ReleaseTask(cameraView.getRenderer(), 2));
        }
    }
}
