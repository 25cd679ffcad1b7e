/*
 * Sets up a GLSurfaceView that draws with a CameraRenderer on an OpenGL ES 2.0 context from a
 * RenderContextFactory whose target is that same renderer, and redraws only when a render is
 * requested.
 */
package com.media.laifeng.ui;

import app.runner.SurfaceCallback;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import app.render.gl.CameraRenderer;

public class RenderSurfaceView extends GLSurfaceView {
    public final CameraRenderer renderer;

    public static final int zeroValue = 0;
    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceCallback callback = new SurfaceCallback(this, 3);
        setKeepScreenOn(true);
        renderer = new CameraRenderer(this);
        app.render.RenderContextFactory contextFactory = new app.render.RenderContextFactory();
        Log.d("RenderSurfaceView","MyContextFactory " + renderer);
        contextFactory.target = renderer;
        // The context factory and client version have to be set before setRenderer starts the GL
        // thread; GLSurfaceView rejects both calls afterwards.
        setEGLContextFactory(contextFactory);
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // Must follow setRenderer; frames are drawn only on requestRender or surface changes, not
        // continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        SurfaceHolder holder = getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(callback);
    }

    public CameraRenderer getRenderer() {
        return renderer;
    }

}
