/*
 * Configures a GLSurfaceView to draw with a UserRenderer2 on an OpenGL ES 2.0 context from
 * RenderContextFactory(this, 1), redrawing only on request and keeping the screen on while shown;
 * a SurfaceCallback built with 2 is registered on the surface holder.
 */
package com.media.laifeng.user;

import app.runner.SurfaceCallback;

import app.render.RenderContextFactory;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import app.render.user.UserRenderer2;

import javax.microedition.khronos.egl.EGLContext;

public class UserRenderSurfaceView2 extends GLSurfaceView {
    public final UserRenderer2 renderer;
    public EGLContext eglContext;

    public UserRenderSurfaceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceCallback callback = new SurfaceCallback(this, 2);
        setKeepScreenOn(true);
        renderer = new UserRenderer2(this);
        // Set ahead of setRenderer, because GLSurfaceView rejects a new context factory or client
        // version after its render thread starts.
        setEGLContextFactory(new RenderContextFactory(this, 1));
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // Only valid after setRenderer, which creates the thread whose mode this sets.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        SurfaceHolder holder = getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(callback);
    }

    public UserRenderer2 getRenderer() {
        return renderer;
    }

}
