/*
 * Configures a GLSurfaceView to draw with a UserRenderer on an OpenGL ES 2.0 context from
 * RenderContextFactory(this, 0), redrawing only on request and keeping the screen on while shown;
 * a SurfaceCallback built with 1 is registered on the surface holder.
 */
package com.media.laifeng.user;

import app.runner.SurfaceCallback;

import app.render.RenderContextFactory;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import app.render.user.UserRenderer;

import javax.microedition.khronos.egl.EGLContext;

public class UserRenderSurfaceView extends GLSurfaceView {
    public final UserRenderer renderer;
    public EGLContext eglContext;

    public UserRenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceCallback callback = new SurfaceCallback(this, 1);
        setKeepScreenOn(true);
        renderer = new UserRenderer(this);
        // Factory and version go in before setRenderer, since GLSurfaceView refuses them once the
        // render thread exists.
        setEGLContextFactory(new RenderContextFactory(this, 0));
        setEGLContextClientVersion(2);

        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        SurfaceHolder holder = getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(callback);
    }

    public UserRenderer getRenderer() {
        return renderer;
    }

}
