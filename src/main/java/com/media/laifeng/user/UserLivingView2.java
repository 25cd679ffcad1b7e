/*
 * A UserRenderSurfaceView2 that implements LoginCallback, keeps the parent's UserRenderer2 in
 * renderer3, and holds a VariantHolder built around this view. setMute treats that holder's first
 * slot as the LiveEngineManager whose ZegoExpressEngine handles audio.
 */
package com.media.laifeng.user;

import android.content.Context;
import android.util.AttributeSet;

import app.render.user.RenderCallBack2;

import app.pk2.LoginCallback;

import app.render.LivingStartListener;

import im.zego.zegoexpress.ZegoExpressEngine;

import app.misc.helpers.VariantHolder;

import live.zego.LiveEngineManager;

public class UserLivingView2 extends UserRenderSurfaceView2  implements LoginCallback {
    public final app.render.user.UserRenderer2 renderer3;
    public final VariantHolder engineHelper;

    public UserLivingView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer3 = getRenderer();
        engineHelper = new VariantHolder(this);
    }
    @Override
    public final void onPushStateChanged(int sessionType) {
        if (sessionType == 0) {
            throw null;
        }
        throw null;
    }

    public void setLivingStartListener(LivingStartListener listener) {
    }

    public void setRenderCallBack(RenderCallBack2 callback) {
        renderer3.getClass();
    }

    /**
     * Mutes or unmutes the local microphone; while the manager has no engine yet the call does
     * nothing, and anything other than a LiveEngineManager in first fails the cast.
     */
    public void setMute(boolean isMute) {
        LiveEngineManager engineManager = (LiveEngineManager) engineHelper.first;
        ZegoExpressEngine engine = engineManager.engine;
        if (engine != null) {
            engine.muteMicrophone(isMute);
        }
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onPause() {

    }
}
