/*
 * Routes streaming calls to one of two engines, AgoraPublishManager when
 * PublishSwitchConfig.CURRENT_PUBLISH_TYPE is 2 and ZegoRtcManager otherwise. Both engines are
 * given one IRtcCallback, which sends decoded frames to the shared FrameRenderer and applies
 * split-screen changes. initPushConfig creates the engine for the current type and stores the
 * params, view and start callback so that startRTC can create the other engine later. startRTC and
 * stopRTC manage switching between engines, and stopRTC resets the current type to the default.
 */
package com.zego.common;

import android.content.Context;
import android.view.TextureView;

import d.a.AgoraPublishManager;
import d.a.IPublishStartCallBack;
import d.a.IRtcCallback;
import d.a.PublishSwitchConfig;
import d.h.v.Logger;
import d.i.PublishParams;
import d.i.h.FrameRenderer;

/**
 * 根据当前推流类型将调用分发给声网或即构
 */

public class SJRtcEngineManager {

    private AgoraPublishManager mAgoraPublishManager;
    private FrameRenderer mRenderer;
    private Context mContext;
    private IPublishStartCallBack mIPublishStartCallBack;
    private ZegoRtcManager mZegoRtcManager;
    private PublishParams mPublishParams;
    private TextureView mRemoteUserView;
    private boolean splitScreen = false;
    private IRtcCallback iRtcCallback;

    /**
     * The callback is built once here and passed to every engine created later, so frames from
     * either engine reach the same renderer.
     */
    public SJRtcEngineManager(FrameRenderer renderer, Context context) {
        this.mRenderer = renderer;
        this.mContext = context;
        iRtcCallback = new IRtcCallback() {
            @Override
            public void OnFrameAvailableHandler(FrameRenderer.VideoFrame frame) {
                mRenderer.renderFrame(frame);
            }

            @Override
            public void onSplitCallback(boolean isSplitCallback) {
                // Only records the flag; the renderer changes on the next onUpdateSplitScreen.
                splitScreen = isSplitCallback;
            }

            @Override
            public void onUpdateSplitScreen() {
                updateSpileScreen();
            }
        };
    }

    private void initAgora(Context context) {
        mAgoraPublishManager = new AgoraPublishManager(context);
        mAgoraPublishManager.setRtcCallback(iRtcCallback);
    }

    private void initZego() {
        mZegoRtcManager = new ZegoRtcManager();
        mZegoRtcManager.setIRtcCallback(iRtcCallback);
    }

    /**
     * Split mode 1 when the last split callback was true, otherwise 0.
     */
    private void updateSpileScreen(){
        if (splitScreen){
            mRenderer.setSplitMode(1);
        }else {
            mRenderer.setSplitMode(0);
        }
    }

    public void changeStreamUrl(String url) {
        if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE == 2) {
            if (mAgoraPublishManager != null) {
                mAgoraPublishManager.changeStreamUrl(url);
            }

        } else {
            if (mZegoRtcManager != null) {
                mZegoRtcManager.changeStreamUrl(url);
            }
        }
    }

    /**
     * Stores the params and view for a later lazy creation in startRTC. Each call creates a new
     * manager for the current type and replaces the field.
     */
    public void initPushConfig(final PublishParams params, final TextureView remoteUserView) {
        this.mPublishParams = params;
        this.mRemoteUserView = remoteUserView;
        if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE == 2) {
            initAgora(mContext);
            mAgoraPublishManager.setPublishConfig(params, remoteUserView);
        } else {
            initZego();
            mZegoRtcManager.setPublishConfig(params, remoteUserView);
        }

    }

    public void muteLocalAudioRecord(boolean muted) {
        if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE == 2) {
            if (mAgoraPublishManager != null) {
                mAgoraPublishManager.muteLocalAudioRecord(muted);
            }
        } else {
            if (mZegoRtcManager != null) {
                mZegoRtcManager.muteLocalAudioRecord(muted);
            }

        }

    }

    public void onDestroy() {
        if (mAgoraPublishManager != null) {
            mAgoraPublishManager.onDestroy();
        }
        if (mZegoRtcManager != null) {
            mZegoRtcManager.onDestroy();
        }
    }

    /**
     * channel is only forwarded on the Zego path; the Agora call takes no argument.
     */
    public void pauseModule(int channel) {
        if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE == 2) {
            if (mAgoraPublishManager != null) {
                mAgoraPublishManager.pauseModule();
            }
        } else {
            if (mZegoRtcManager != null) {
                mZegoRtcManager.pauseModule(channel);
            }
        }
    }

    public void resumeAudioModule(int channel) {
        if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE == 2) {
            if (mAgoraPublishManager != null) {
                mAgoraPublishManager.resumeAudioModule();
            }
        } else {
            if (mZegoRtcManager != null) {
                mZegoRtcManager.resumeAudioModule(channel);
            }
        }
    }

    public void setAnchorLivingRoomId(int anchorLivingRoomId) {
        // Only the Zego engine receives the room ID.
        if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE != 2) {
            if (mZegoRtcManager != null) {
                mZegoRtcManager.setAnchorLivingRoomId(anchorLivingRoomId);
            }
        }
    }

    /**
     * Kept so a Zego or Agora manager created later in startRTC gets the same callback.
     */
    public void setCallBack(IPublishStartCallBack startCode) {
        this.mIPublishStartCallBack = startCode;
        if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE == 2) {
            if (mAgoraPublishManager != null) {
                mAgoraPublishManager.setCallBack(startCode);
            }
        } else {
            if (mZegoRtcManager != null) {
                mZegoRtcManager.setCallBack(startCode);
            }
        }
    }

    public void setFrontCameraMirror(boolean mirror) {
        if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE == 2) {
            if (mAgoraPublishManager != null) {
                // The Agora path receives the inverted flag, while the Zego path applies the flag
                // unchanged on the renderer.
                mAgoraPublishManager.setFrontCameraMirror(!mirror);
            }
        }else {
            mRenderer.setMirror(mirror);
        }
    }

    public void startPublishSelf(String liveId, String streamId) {
        if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE == 2) {
            if (mAgoraPublishManager != null) {
                mAgoraPublishManager.startPublishSelf(streamId, mRenderer.renderView);
            }
        } else {
            if (mZegoRtcManager != null) {
                mZegoRtcManager.startPublishSelf(liveId, streamId);
            }

        }
    }

    /**
     * When the current type is not the default and the other engine exists, that engine's own
     * publishing is stopped first. A missing engine is then created from the stored params and
     * given any stored start callback. Agora then gets startPublish on first creation and startRTC
     * otherwise, while Zego gets startRTC in both cases.
     */
    public void startRTC(String liveId, String streamId, String xeper, boolean isPublish) {
        Logger.d("AgoraPublishManager", "PublishSwitchConfig.CURRENT_PUBLISH_TYPE=" + PublishSwitchConfig.CURRENT_PUBLISH_TYPE);
        if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE == 2) {
            if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE != PublishSwitchConfig.DEFAULT_PUBLISH_TYPE && mZegoRtcManager != null) {
                mZegoRtcManager.stopPublishSelf();
                Logger.d("AgoraPublishManager", "startRTC--->>mZegoRtcManager.stopPublishSelf");
            }
            if (mAgoraPublishManager == null) {
                Logger.d("AgoraPublishManager", "mAgoraPublishManager==null--->>initPushConfig");
                // Relies on initPushConfig having run earlier, since it reuses the params and view
                // stored then.
                initPushConfig(mPublishParams, mRemoteUserView);
                if (mIPublishStartCallBack != null) {
                    mAgoraPublishManager.setCallBack(mIPublishStartCallBack);
                }
                mAgoraPublishManager.startPublish(streamId, mRenderer.renderView, true);
                mAgoraPublishManager.setPublishing(isPublish);
            } else {
                mAgoraPublishManager.startRTC(streamId, isPublish);
            }
        } else {
            if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE != PublishSwitchConfig.DEFAULT_PUBLISH_TYPE && mAgoraPublishManager != null) {
                Logger.d("AgoraPublishManager", "startRTC--->>mAgoraPublishManager.stopPublishSelf");
                mAgoraPublishManager.stopPublishSelf();
            }
            if (mZegoRtcManager == null) {
                Logger.d("AgoraPublishManager", "mZegoRtcManager==null--->>initPushConfig");
                initPushConfig(mPublishParams, mRemoteUserView);
                if (mIPublishStartCallBack!=null){
                    mZegoRtcManager.setCallBack(mIPublishStartCallBack);
                }
            }
            mZegoRtcManager.startRTC(liveId, streamId, xeper, isPublish);
        }

    }

    public void stopRTC(boolean isStopSelf) {
        // nanoTime divided by 1,000,000 logs the time in milliseconds.
        Logger.i("PK_CHECK", "ZegoAPI===>stopRTC(), start time = " + System.nanoTime() / (1000 * 1000));
        if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE == 2) {
            // When the active type differs from the default and the other engine exists, the
            // active engine is torn down and the default engine is resumed; otherwise only the
            // active engine's RTC is stopped.
            if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE != PublishSwitchConfig.DEFAULT_PUBLISH_TYPE && mZegoRtcManager != null) {
                mAgoraPublishManager.onDestroy();
                mAgoraPublishManager = null;
                mZegoRtcManager.restartPublishSelf();
            } else if (mAgoraPublishManager != null) {
                mAgoraPublishManager.stopRTC(isStopSelf);
            }

        } else {
            if (PublishSwitchConfig.CURRENT_PUBLISH_TYPE != PublishSwitchConfig.DEFAULT_PUBLISH_TYPE && mAgoraPublishManager != null) {
                mZegoRtcManager.onDestroy();
                mZegoRtcManager = null;
                mAgoraPublishManager.unInit();
            } else if (mZegoRtcManager != null) {
                mZegoRtcManager.stopRTC(isStopSelf);
            }
        }
        // Resets the type so that every later call routes to the default engine until the type is
        // changed again.
        PublishSwitchConfig.CURRENT_PUBLISH_TYPE = PublishSwitchConfig.DEFAULT_PUBLISH_TYPE;
        Logger.i("DXD_DEBUG", "ZegoAPI===>stopRTC(), end time = " + System.nanoTime() / (1000 * 1000));
    }
}
