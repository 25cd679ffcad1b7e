/*
 * Joins a ZegoLiveRoom voice room and plays every remote audio stream in it, while the caller
 * starts and stops local publishing separately. The constructor sets the user, an engine config
 * string and the room callback, and sets up mic-only capture. loginZeGoRoom starts the sound-level
 * monitor and stops any earlier publish and login before logging in. On success it plays all
 * listed streams and sets the play volume to 100. Later Added and Deleted updates start or stop
 * each listed stream, and no held-stream state is kept, so several streams can play at once.
 */
package com.zego.kit;

import android.os.Build;
import android.text.TextUtils;

import com.elbetix.event.NewsClickEvent;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.LogUtils;
import com.elbetix.utils.UserInfoManager;
import com.showself.utils.Utils;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import track.TrackEventBuilder;
import app.analytics.EventTracker;

import org.greenrobot.eventbus.EventBus;

import com.zego.common.ZGManager;

public class KMCZeGoChatAudioClient {

    private ZegoLiveRoom mZegoApi;
    private String channel;
    private String mUserID;
    private int roomId;
    public static final int PK_VOICE=100;


    public KMCZeGoChatAudioClient(int roomId) {
        this.roomId = roomId;
        setUserInfo();
    }

    private void setUserInfo() {
        // mUserID is kept so that startZegoPublish can build the stream ID from it.
        mUserID = UserInfoManager.getUserInfo(ShowSelfApp.getAppContext()).getUserId() + "";
        String userName = String.format("VT_%s_%s", Build.MODEL.replaceAll(",", "."), mUserID);

        // 用户信息设置
        ZegoLiveRoom.setUser(mUserID, userName);
        // The engine config string is set in the constructor, before any login takes place.
        ZegoLiveRoom.setConfig("prefer_play_ultra_source=1");
        mZegoApi = ZGManager.sharedInstance().api();
        // The room callback is set once here rather than on each login.
        mZegoApi.setZegoRoomCallback(new ZegoRoomCallback());
        mZegoApi.enableCamera(false);
        mZegoApi.enableMic(true);
        mZegoApi.setCaptureVolume(100);
        mZegoApi.enableAGC(true);
        mZegoApi.enableNoiseSuppress(true);
    }


    /**
     * 登录房间
     *
     * @param channel 房间ID
     * @param userId  用户ID
     */
    public void loginZeGoRoom(String channel, final String userId) {
        // The monitor is started on each login and stopped in logoutRoom.
        ZegoSoundLevelMonitor.getInstance().start();
        this.channel = channel;
        // Only the engine identity changes here; mUserID keeps the constructor's user ID, which
        // startZegoPublish still uses.
        ZegoLiveRoom.setUser(userId, userId);
        if(mZegoApi!=null){
            // The earlier publish and room session are ended first, so logging in to a new channel
            // leaves the previous one.
            mZegoApi.stopPublishing();
            mZegoApi.logoutRoom();
            LogUtils.e("--既构sdk-channel->>"+this.channel);
            boolean accepted = mZegoApi.loginRoom(this.channel, this.channel, ZegoConstants.RoomRole.Audience, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
                if (errorCode == 0) {
                    LogUtils.e("---既构sdk--流地址---onLoginCompletion-->>");
                    pullStream(streamList);
                    // The play volume is reset to 100 after each successful login, undoing any
                    // earlier setRemoteVolume call.
                    setRemoteVolume(100);
                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.HIDE_MEDIA_LOADING));

                } else {
                    Utils.showToast("login room fail, err:" + errorCode);
                    sendTrack("语音房用户既构sdk loginRoom回调异常：" + errorCode);

                }
            }
        });
        // A false return means loginRoom refused the call at once; this is reported by a toast and
        // a tracking event, separately from callback errors.
        if (!accepted) {
            Utils.showToast("login room fail(sync)");
            sendTrack("语音房用户既构sdk loginRoom失败");
        }
      }
    }

    /**
     * Stops the monitor and leaves the room, but unlike loginZeGoRoom it does not call
     * stopPublishing.
     */
    public void logoutRoom() {
        ZegoSoundLevelMonitor.getInstance().stop();
        if(mZegoApi!=null){
            mZegoApi.logoutRoom();

        }
    }
    private void sendTrack(String name) {
        EventTracker.getInstance().postEvent(TrackEventBuilder
                .create()
                .setEvent(0, name, "", "语音房")
                .build());
    }
    public void startZegoPublish() {
        // 设置编码
        ZegoAvConfig avConfig = new ZegoAvConfig(1);
        avConfig.setVideoBitrate(400000);
        avConfig.setVideoFPS(15);
        if (mZegoApi != null) {
            mZegoApi.setAVConfig(avConfig);
            // The room ID and user ID are joined with an underscore, so room 8 and user "42" give
            // "8_42" as both stream ID and title.
            String streamId = roomId + "_" +mUserID;
            boolean started = mZegoApi.startPublishing(streamId, streamId, ZegoConstants.PublishFlag.JoinPublish, "android");

            if (!started) {
                Utils.showToast( "publish stream fail");
            }
        }
    }

    public void stopZegoPublish(){
        if(mZegoApi!=null){
            mZegoApi.stopPublishing();
        }
    }

    //拉取新增流
    private void pullStream(ZegoStreamInfo[] streamList) {
        if (streamList != null && streamList.length > 0) {
            // Every listed stream with a non-empty ID is played with no view; a failed start is
            // only tracked, and the loop goes on to the next stream.
            for(ZegoStreamInfo streamInfo:streamList){
                String  remoteStreamId = streamInfo.streamID;
                if (!TextUtils.isEmpty(remoteStreamId)) {
                    boolean started = mZegoApi.startPlayingStream(remoteStreamId,null);
                    LogUtils.e(started+"---既构sdk--流地址播放结果----->>"+streamInfo.streamID);
                    if (!started) {
                        sendTrack("语音房用户拉流失败，流地址："
                                +streamInfo.streamID);
                    }
                }
            }

        }
    }

    /**
     * 设置是否静音
     *
     * @param isMute
     */
    public void setMute(boolean isMute) {
        // Muting works through capture volume, as in setUserInfo, and leaves the microphone
        // enabled.
        mZegoApi.setCaptureVolume(isMute ? 0 : 100);
    }


    /**
     * 设置播放音量
     *
     * @param value 音量
     * @return 0
     */
    public int setRemoteVolume(int value) {
        mZegoApi.setPlayVolume(value);
        // The result is always 0, whatever the engine call did.
        return 0;
    }

    /**
     * 音频关闭
     */
    public void stopAudio() {
        // Uses the engine from ZGManager rather than mZegoApi; startAudio resumes the same module
        // value that this method pauses.
        ZGManager.sharedInstance().api().pauseModule(12);
    }

    /**
     * 音频打开
     */
    public void startAudio() {
        ZGManager.sharedInstance().api().resumeModule(12);
    }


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
            LogUtils.e(type+"--既构sdk---流地址--onStreamUpdated->>"+streamList.length);
            if (type == ZegoConstants.StreamUpdateType.Added) {
                pullStream(streamList);
            } else if (type == ZegoConstants.StreamUpdateType.Deleted) {
                // Each listed stream is stopped by its ID, including any that were never played.
                if(streamList.length>0){
                    for(ZegoStreamInfo stream :streamList){
                        mZegoApi.stopPlayingStream(stream.streamID);
                    }
                }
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
