/*
 * Supplies the EGL context for GLSurfaceView renderers and stores it on the target, so repeated
 * createContext calls return the same context. The kind picks the target type: 0 is
 * UserRenderSurfaceView, 1 is UserRenderSurfaceView2, and any other value is CameraRenderer.
 * createContext creates an OpenGL ES 2 context only when the target's eglContext is null, and
 * otherwise returns the stored context. destroyContext destroys a context only when that field is
 * null. The no-argument constructor sets kind 2 without a target, so target must be assigned
 * before the view asks for a context.
 */
package app.render;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import app.render.gl.CameraRenderer;

import com.media.laifeng.ui.RenderSurfaceView;
import com.media.laifeng.user.UserRenderSurfaceView;
import com.media.laifeng.user.UserRenderSurfaceView2;

import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class RenderContextFactory implements GLSurfaceView.EGLContextFactory {
    public final int kind;
    public Object target;

    public RenderContextFactory() {
        kind = 2;
    }

    /**
     * Reads the EGL error queue in a loop and logs each code in hex, until eglGetError reports
     * that no errors are left. Running it before and after creation shows which step raised an
     * error.
     */
    public static void logEglErrors(String stage, EGL10 egl10) {
        while (true) {
            int error = egl10.eglGetError();
            // EGL_SUCCESS: no more pending errors
            if (error == 12288) {
                return;
            }
            int level = RenderSurfaceView.zeroValue;
            Log.d("RenderSurfaceView", String.format(Locale.US, "%s: EGL error: 0x%x", stage, Integer.valueOf(error)));
        }
    }

    @Override
    public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int currentKind = kind;
        // Passing EGL_NO_CONTEXT as the share context means the new context shares no GL objects
        // with another context.
        EGLContext eglnocontext = EGL10.EGL_NO_CONTEXT;
        switch(currentKind){
            case 0:
                {
                    // The attribute list requests client version 2 and ends with EGL_NONE. Without
                    // the version attribute, EGL creates an ES 1 context.
                    int[] attrib_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
                    UserRenderSurfaceView surfaceView = (UserRenderSurfaceView) this.target;
                    if (surfaceView.eglContext == null) {
                        surfaceView.eglContext = egl.eglCreateContext(display, config, eglnocontext, attrib_list);
                    }

                    return surfaceView.eglContext;
                }
            case 1:
                {
                    int[] attrib_list2 = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
                    UserRenderSurfaceView2 surfaceView2 = (UserRenderSurfaceView2) this.target;
                    if (surfaceView2.eglContext == null) {
                        surfaceView2.eglContext = egl.eglCreateContext(display, config, eglnocontext, attrib_list2);
                    }

                    return surfaceView2.eglContext;
                }
            default:
                Object target = this.target;
                int level = RenderSurfaceView.zeroValue;
                Log.d("RenderSurfaceView", "createContext " + egl + " " + display + " " + config);
                logEglErrors("before createContext", egl);
                int[] attrib_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
                CameraRenderer renderer = ((CameraRenderer) target);
                if ((renderer.eglContext) == null) {
                    renderer.eglContext = egl.eglCreateContext(display, config, eglnocontext, attrib_list);
                }

                logEglErrors("after createContext", egl);
                return renderer.eglContext;
        }
    }

    @Override
    public final void destroyContext(EGL10 egl10, EGLDisplay display, EGLContext eglContext) {
        switch(this.kind) {
            case 0:{
                // While the target still holds its context, the destroy request is ignored, so the
                // context survives to be returned by the next createContext. Cases 1 and the
                // default follow the same rule.
                if ((((UserRenderSurfaceView) this.target).eglContext == null)){
                    egl10.eglDestroyContext(display, eglContext);
                }

                return;
            }
            case 1:{
                if ((((UserRenderSurfaceView2) this.target).eglContext == null)){
                    egl10.eglDestroyContext(display, eglContext);
                }
                return;
            }
            default:
                if ((((CameraRenderer) this.target).eglContext) == null) {
                    egl10.eglDestroyContext(display, eglContext);
                }
        }
    }

    public RenderContextFactory(GLSurfaceView view, int kind) {
        this.kind = kind;
        this.target = view;
    }
}
