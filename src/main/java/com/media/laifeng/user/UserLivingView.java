/*
 * A UserRenderSurfaceView that also implements LoginCallback; the parent constructor builds the GL
 * surface and its UserRenderer, and this subclass keeps that renderer in renderer2.
 */
package com.media.laifeng.user;

import android.content.Context;
import android.util.AttributeSet;

import app.render.user.RenderCallBack;
import app.render.user.UserRenderer;

import app.pk2.LoginCallback;

import app.render.LivingStartListener;

public class UserLivingView extends UserRenderSurfaceView implements LoginCallback {
    public final UserRenderer renderer2;

    public UserLivingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after super returns, so renderer2 is the same instance the parent already passed to
        // setRenderer.
        renderer2 = getRenderer();
    }

    @Override
    public final void onPushStateChanged(int sessionType) {
        if (sessionType == 0) {
            throw null;
        }
        throw null;
    }

    public void setLivingStartListener( LivingStartListener listener) {
    }

    public void setRenderCallBack(RenderCallBack callback) {
        renderer2.getClass();
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onPause() {

    }
}
