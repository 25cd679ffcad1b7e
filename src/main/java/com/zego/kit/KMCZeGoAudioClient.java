/*
 * Joins a ZegoLiveRoom audio room as an audience member that publishes its own microphone and
 * plays one remote stream. The constructor sets the user and sets up the engine for mic-only
 * capture. loginZeGoRoom installs the room and player callbacks and then logs in. On success it
 * publishes under the given user ID and then plays the first listed stream. mRemoteStreamId is
 * shared by pullStream, the stream-update callback and stopZeGoRoom: while it holds an ID no other
 * stream is started, and it is cleared on a matching deletion or on stopZeGoRoom. bindView must be
 * called before playback starts if the stream should render into that view.
 */
package com.zego.kit;

import android.os.Build;
import android.text.TextUtils;
import android.view.TextureView;
import android.widget.Toast;

import com.elbetix.R;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.UserInfoManager;
import com.showself.utils.Utils;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import track.TrackEventBuilder;
import app.analytics.EventTracker;

import org.greenrobot.eventbus.EventBus;

import com.zego.common.ZGManager;

public class KMCZeGoAudioClient {

    private ZegoLiveRoom mZegoApi;
    private String channel;
    private TextureView mContainView;
    /**
     * ID of the single remote stream being played; null or empty means no stream is held, which
     * lets pullStream start one.
     */
    private String mRemoteStreamId;

    public KMCZeGoAudioClient() {
        setUserInfo();
    }

    private void setUserInfo() {
        // This local variable shadows the channel field, which stays untouched until loginZeGoRoom
        // sets it.
        String channel = UserInfoManager.getUserInfo(ShowSelfApp.getAppContext()).getUserId() + "";
        // Commas in the model are replaced, so model "A,B" with user ID 42 gives "VT_A.B_42".
        String userName = String.format("VT_%s_%s", Build.MODEL.replaceAll(",", "."), channel);
        // 用户信息设置
        ZegoLiveRoom.setUser(channel, userName);

        mZegoApi = ZGManager.sharedInstance().api();
        // Camera off and microphone on at capture volume 100, with gain control and noise
        // suppression; setMute later toggles only this capture volume.
        mZegoApi.enableCamera(false);
        mZegoApi.enableMic(true);
        mZegoApi.setCaptureVolume(100);
        mZegoApi.enableAGC(true);
        mZegoApi.enableNoiseSuppress(true);
    }

    public void bindView(TextureView containView) {
        mContainView = containView;
    }

    /**
     * 登录房间
     *
     * @param channel 房间ID
     * @param userId  用户ID
     */
    public void loginZeGoRoom(String channel, final String userId) {
        // Both callbacks are set before loginRoom, so they are already in place when the login
        // result and stream updates can arrive.
        mZegoApi.setZegoRoomCallback(new ZegoRoomCallback());
        mZegoApi.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                //拉流状态改变回调
                sendTrack((0 != stateCode ? "既构sdk拉流失败：" : "既构sdk拉流成功：")
                        + stateCode + ",s=" + streamID);

            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                // The loading indicator is hidden on every size change for any stream, not only
                // the first.
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.HIDE_MEDIA_LOADING));
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality qualityInfo) {
                //拉流质量改变回调
            }


            @Override
            public void onInviteJoinLiveRequest(int requestId, String fromUserId, String fromUserName, String roomID) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String userId, String fromUserName, String roomID) {

            }
        });
        this.channel = channel;
        // This replaces the identity set in the constructor, so both user ID and user name become
        // userId here.
        ZegoLiveRoom.setUser(userId, userId);
        // The channel is used as both room ID and room name; a false return means the call was
        // refused at once, while later errors arrive through the callback.
        boolean accepted = mZegoApi.loginRoom(this.channel, this.channel, ZegoConstants.RoomRole.Audience, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
                if (errorCode == 0) {
                    // Publishing starts before the streams already in the room are played.
                    doPublish(userId);
                    pullStream(streamList);
                } else {
                    Utils.showToast("login room fail, err:" + errorCode);
                    sendTrack("用户既构sdk loginRoom异常：" + errorCode);
                }
            }
        });
        if (!accepted) {
            Utils.showToast("login room fail(sync)");
        }
    }

    private void sendTrack(String name) {
        EventTracker.getInstance().postEvent(TrackEventBuilder
                .create()
                .setEvent(0, name, "", "语音房用户")
                .build());
    }

    private void doPublish(String userId) {
        // 设置编码
        ZegoAvConfig avConfig = new ZegoAvConfig(1);
        // The bitrate of 400000 and the rate of 15 fps override the values in the preset config.
        avConfig.setVideoBitrate(400000);
        avConfig.setVideoFPS(15);
        if (mZegoApi != null) {
            mZegoApi.setAVConfig(avConfig);
            // The user ID serves as both stream ID and stream title.
            boolean started = mZegoApi.startPublishing(userId, userId, ZegoConstants.PublishFlag.JoinPublish, "android");
            if (!started) {
                Toast.makeText(ShowSelfApp.getAppContext(), "publish stream fail", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //拉取新增流
    private void pullStream(ZegoStreamInfo[] streamList) {
        if (streamList != null && streamList.length > 0 && TextUtils.isEmpty(mRemoteStreamId)) {
            // Only the first stream is played, and only when no stream is held. Its ID is kept so
            // that a Deleted update can stop it. An empty ID is still stored, but nothing is played.
            mRemoteStreamId = streamList[0].streamID;
            if (!TextUtils.isEmpty(mRemoteStreamId)) {
                boolean started;
                if (mContainView != null) {
                    started = mZegoApi.startPlayingStream(mRemoteStreamId, mContainView);
                    // The view mode is set only when a view is bound, and only after playback was
                    // requested.
                    mZegoApi.setViewMode(1, mRemoteStreamId);
                } else {
                    // Without a bound view the stream is played with no render target.
                    started = mZegoApi.startPlayingStream(mRemoteStreamId, null);
                }
                if (!started) {
                    // On failure mRemoteStreamId stays set, so later Added updates start nothing
                    // until a Deleted update for this ID or stopZeGoRoom clears it.
                    Utils.showToastById(R.string.stream_play_fail);
                    return;
                }
            }
        }
    }

    public void stopZeGoRoom() {
        if (mZegoApi != null) {
            // Publishing stops before the logout, and the held ID is cleared so that the next
            // login can play a stream again.
            mZegoApi.stopPublishing();
            mZegoApi.logoutRoom();
            mRemoteStreamId = null;
        }
    }

    /**
     * 设置是否静音
     *
     * @param isMute
     */
    public void setMute(boolean isMute) {
        // Muting sets capture volume to 0 instead of disabling the mic, and unmuting restores the
        // 100 used in setUserInfo.
        mZegoApi.setCaptureVolume(isMute ? 0 : 100);
    }

    /**
     * Only onStreamUpdated acts; every other room event is ignored.
     */
    private class ZegoRoomCallback implements IZegoRoomCallback {
        @Override
        public void onDisconnect(int errorCode, String roomID) {

        }

        @Override
        public void onKickOut(int reason, String roomID, String customReason) {
            //被踢下线通知
        }

        @Override
        public void onReconnect(int errorCode, String roomID) {

        }

        @Override
        public void onTempBroken(int errorCode, String roomID) {

        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
            //流信息更新通知
        }

        @Override
        public void onRecvCustomCommand(String fromUserId, String fromUserName, String content, String roomID) {
            //sdk收到发来的自定义命令通知
        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
            // Added streams go through pullStream, which plays the first new entry only when no
            // stream is held.
            if (type == ZegoConstants.StreamUpdateType.Added) {
                pullStream(streamList);
                // MEDIA_AUDIO_CLOSE is posted on every Added update, even when pullStream started
                // nothing.
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.MEDIA_AUDIO_CLOSE));
            } else if (type == ZegoConstants.StreamUpdateType.Deleted) {
                // This stops the stream held in mRemoteStreamId only when streamList contains it,
                // and then clears it.
                boolean removed = false;
                if (streamList != null && mRemoteStreamId != null) {
                    for (ZegoStreamInfo info : streamList) {
                        if (info != null && mRemoteStreamId.equals(info.streamID)) {
                            removed = true;
                            break;
                        }
                    }
                }
                if (removed) {
                    mZegoApi.stopPlayingStream(mRemoteStreamId);
                    mRemoteStreamId = null;
                }
                // MEDIA_AUDIO_OPEN is posted on every Deleted update; for example, with "a" held
                // and a list of ["b"], nothing is stopped but the event is still posted.
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.MEDIA_AUDIO_OPEN));
            }
        }

        @Override
        public void onNetworkQuality(String userID, int txQuality, int rxQuality) {
            //网络质量回调
        }

        @Override
        public void onTokenWillExpired(String s, int remainSeconds) {
            //token过期的回调
        }

        @Override
        public void onFatalError(int errorCode) {
            //sdk致命错误回调
        }

        @Override
        public void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID) {
            //房间信息更新回调
        }
    }
}
