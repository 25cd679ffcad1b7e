/*
 * Builds the live-preview screen by inflating view_preview into this RelativeLayout, caching its
 * self, PK and remote-user views, and taking the CameraRenderer from the RenderSurfaceView found
 * in it. Screen size is read once into AppUtils' static fields, then used to place the view_remind
 * frame and to size the PK frame. Visibility changes also detach or reattach the render surface
 * inside selfView, with rendererAttached tracking which state it is in, so the GL view leaves the
 * hierarchy while this screen is hidden.
 */
package com.media.laifeng.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.media.laifeng.camera.focus.CameraFocus;

import app.base.AppUtils;

import app.render.gl.CameraRenderer;

import app.context.AppContext;

public class CameraView extends RelativeLayout {

    public final RenderSurfaceView renderSurfaceView;
    public final CameraRenderer renderer;
    public FrameLayout selfView;
    public FrameLayout otherAnchorPKView;
    public boolean rendererAttached = true;
    public TextureView remoteUserView;

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new Handler(Looper.getMainLooper());

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this (third argument true) puts the layout's children directly under
        // CameraView, so the findViewById calls below can reach them.
        inflater.inflate(R.layout.view_preview, this, true);



        selfView = findViewById(R.id.view_self);
        otherAnchorPKView = findViewById(R.id.view_other_anchor);
        TextureView textureView = findViewById(R.id.texture_view);
        textureView.setVisibility(View.GONE);
        FrameLayout other_user = findViewById(R.id.view_remind);
        LayoutParams params = (LayoutParams) other_user.getLayoutParams();
        // Metrics are queried only while the cached height is still 0, then shared through
        // AppUtils' static fields with later views.
        if(AppUtils.screenHeight == 0){
            //动态获取屏幕信息
            WindowManager wm = (WindowManager) AppContext.getInstance().
                    context.
                    getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int screenHeight = outMetrics.heightPixels;
            int screenWidth = outMetrics.widthPixels;
            AppUtils.screenHeight = screenHeight;
            AppUtils.screenWidth = screenWidth;
        }
        // Puts the frame halfway down the screen and a thirtieth of the width in from the right;
        // with a height of 1920 and a width of 1080 that gives topMargin 960 and rightMargin 36
        // (integer division).
        params.topMargin = AppUtils.screenHeight/2 ;
        params.rightMargin = AppUtils.getScreenWidth() / 30;

        renderSurfaceView = findViewById(R.id.remote_user_glsurfaceview);
        renderer = renderSurfaceView.getRenderer();
        CameraFocus cameraFocus = findViewById(R.id.focusView);
        //设置PK视图的高度
        LayoutParams jituanParam = (LayoutParams) otherAnchorPKView.getLayoutParams();
        // Multiplying before dividing keeps integer division from losing more than the remainder:
        // a width of 1080 gives a height of 960 pixels.
        jituanParam.height = AppUtils.getScreenWidth() * 8 / 9;
        otherAnchorPKView.setLayoutParams(jituanParam);
        this.remoteUserView = findViewById(R.id.remoteUserView);
    }

    /**
     * Looks the view up again by id if the field is null, otherwise returns the one cached in the
     * constructor.
     */
    public FrameLayout getSelfView() {
        if (selfView == null) {
            selfView = findViewById(R.id.view_self);
        }
        return selfView;
    }


    public TextureView getRemoteUserView() {
        if (remoteUserView == null) {
            remoteUserView = findViewById(R.id.remoteUserView);
        }
        return remoteUserView;
    }
    public FrameLayout getOtherAnchorPKView(){
        if(otherAnchorPKView == null){
            otherAnchorPKView = findViewById(R.id.view_other_anchor);
        }
        return otherAnchorPKView;
    }
    /**
     * Not cached: each call does a fresh findViewById, which returns null if view_dan_mu is not in
     * the inflated layout.
     */
    public FrameLayout getDanMuRemoteView() {
        return findViewById(R.id.view_dan_mu);
    }


    /**
     * Returns early when the visibility is unchanged, so the add/remove below runs only on a real
     * transition.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == getVisibility()) return;
        switch (visibility) {
            case View.VISIBLE:
                // Re-adds the surface at index 0, so it is drawn beneath selfView's other children
                // and fills the frame; the flag stops a second add, which would throw because the
                // view would already have a parent.
                if(!rendererAttached) {
                    LayoutParams params = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    selfView.addView(renderSurfaceView, 0, params);
                    rendererAttached = true;
                }
                break;
            // INVISIBLE and GONE both take the surface out of selfView; since rendererAttached
            // starts true, the first hide removes it.
            case View.INVISIBLE:
                if(rendererAttached) {
                    selfView.removeView(renderSurfaceView);
                    rendererAttached = false;
                }
                break;
            case View.GONE:
                if(rendererAttached) {
                    selfView.removeView(renderSurfaceView);
                    rendererAttached = false;
                }
                break;
        }
        // Values outside the three cases reach the parent without touching the surface.
        super.setVisibility(visibility);
    }

}
