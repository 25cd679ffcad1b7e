package com.elbetix.ijk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import render.RenderView;

/**
 * A SurfaceView as the render target of a video player; the player draws through its holder.
 */
public class SurfaceRenderView extends SurfaceView implements RenderView {

    public SurfaceRenderView(Context context) {
        super(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
