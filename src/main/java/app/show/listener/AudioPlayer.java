package app.show.listener;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.callback4.CallbackRouter;
import app.gift.adapter.MagicPropPanel;
import app.liveshow.fragment.BaseViewFragment;

import camera.CameraHolder;

import com.dorsara.SJBeautyEngine;
import com.dorsara.entity.Effect;
import com.elbetix.event.JinShanPushEvent;
import com.elbetix.utils.MultiTaskHandler;
import com.media.laifeng.ui.CameraLivingView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The anchor's side of the live room: the camera view that pushes the room stream (started from
 * the room's push status, retried up to ten times through PushRetryHandler), the backdrop music
 * played over it, and the room ids waiting to be told that this anchor is online for PK. It carries
 * out what the room's tools ask of the pushing side (JinShanPushEvent).
 */
public class AudioPlayer extends BaseViewFragment {
    public TelraFenActivity activity;
    public Context context;
    /** Push results: what 1 started, 2 ready to start, 9999 failed (retry); anything else a toast. */
    public Handler handler;
    public PushRetryHandler statusHandler;
    public PushRetryHandler retryHandler;
    /** The camera view that pushes the stream. */
    public CameraLivingView playback;
    /** The same view, for PK mixing (its streamController). */
    public CameraLivingView pkController;
    public final StreamSender streamSender = new StreamSender();
    /** Plays the backdrop music. */
    public MediaPlayer controller;
    /** Set by the chat input while the anchor types. */
    public ChatInputClickListener host;
    public CharSequence url = "";
    public CharSequence pendingRoomIds = "";
    public boolean started;
    public boolean ready;
    public boolean playing;
    public boolean pkStarted;
    public int lastErrorCode;
    public int retryCount;
    public PhoneStateListener callListener;

    /**
     * Starts PK mixing on the pushing view for pkId with the other rooms' channels.
     */
    public final class StreamSender {
        public void send(String pkId, ArrayList<String> roomIds) {
            if (playback != null) {
                playback.startPkMode(pkId, roomIds);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = (TelraFenActivity) getActivity();
        }
        context = activity.getApplicationContext();
        statusHandler = new PushRetryHandler(this, 0);
        retryHandler = new PushRetryHandler(this, 1);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (activity.pushController != null) {
                    activity.pushController.pushStarted = message.what == 1;
                }
                if (message.what == 9999) {
                    retryHandler.handleMessage(message);
                } else {
                    statusHandler.handleMessage(message);
                }
            }
        };
        EventBus.getDefault().register(this);
    }

    /**
     * The room's tools: the beauty panel (index 0) or the magic props (1), the other camera, the
     * microphone, the torch, the mirror, an anchor's face prop (it goes to the effect engine, which
     * applies it only with a valid licence), and the link of the rooms in a multi-PK and its end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(JinShanPushEvent event) {
        Object[] args = event.getArgs();
        switch (event.getType()) {
            case SHOW_MAGIC_PROP:
                if (args != null && args.length > 0 && (Integer) args[0] == 1) {
                    new MagicPropPanel(activity).show();
                } else {
                    SJBeautyEngine.getInstance().showBeautyPopViewOnView(activity, 0, null, new CallbackRouter(playback, 6));
                }
                break;
            case SWITCH_CAMERA: {
                CameraHolder camera = CameraHolder.getInstance();
                boolean previewing = camera.state == 3;
                camera.release();
                camera.frontFacing = !camera.frontFacing;
                // listed again for the other side
                camera.cameraInfos = null;
                if (previewing) {
                    try {
                        camera.open();
                        camera.startPreview();
                    } catch (Exception e) {
                        app.base.AppUtils.logError("switch camera failed, " + e);
                    }
                }
                break;
            }
            case SET_MUTE_AUDIO:
                playback.setCaptureVolume(event.getData().isMuteAudio() ? 0 : 100);
                // the menu's next tap posts the opposite
                activity.soundEnabled = event.getData().isMuteAudio();
                break;
            case TOGGLE_TORCH: {
                // the event's flag is the torch's state
                Camera camera = CameraHolder.getInstance().camera;
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(event.getData().isMuteAudio()
                            ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                }
                break;
            }
            case SET_CAMERA_MIRROR: {
                // the event's flag is the mirror's state (the front camera's picture as the anchor
                // sees it, or as it is)
                ZegoExpressEngine engine = playback.streamController.engineWrapper.engine;
                if (engine != null) {
                    engine.setVideoMirrorMode(event.getData().isMuteAudio()
                            ? ZegoVideoMirrorMode.BOTH_MIRROR : ZegoVideoMirrorMode.NO_MIRROR);
                }
                break;
            }
            case USE_FACE_UNITY_PROP_BY_ANCHOR:
                playback.renderer.beautyModel.useFaceunityProp((Effect) args[0]);
                break;
            case START_MULTI_RTC:
                streamSender.send((String) args[0], (ArrayList<String>) args[1]);
                break;
            case STOP_MULTI_RTC: // the multi-PK's end
                endPkStream();
                break;
            default:
                break;
        }
    }

    /** A PK's end (END_PK, a multi-PK's STOP_MULTI_RTC): the PK stream mode ends, and the next PK starts its own. */
    public final void endPkStream() {
        playback.stopLinkMode();
        pkStarted = false;
    }

    @Override
    public View createView() {
        FrameLayout root = new FrameLayout(activity);
        playback = new CameraLivingView(activity, null);
        pkController = playback;
        root.addView(playback, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void initView() {
        playback.setSJStreamerMixApi(new LiveTypePrefixResolver(this));
        com.android.billingclient.api.StreamStateHolder config = new com.android.billingclient.api.StreamStateHolder();
        config.primary = String.valueOf(activity.roomId);
        config.flag = activity.showType == 1;
        // the room the beauty settings are kept for (CallbackRouter.dialogDismiss)
        config.roomId = String.valueOf(activity.roomId);
        // The anchor publishes as itself (the streaming user) the room's stream: the one its
        // media address names last, which the viewers play.
        config.userId = String.valueOf(activity.loginInfo.getUserId());
        String media = activity.roomInfo == null ? "" : activity.roomInfo.getMediaUrl();
        config.first = media.substring(media.lastIndexOf('/') + 1);
        playback.mixApiConfig = config;
        // an audio show publishes once its voice room is joined
        playback.setLoginCylaRaCallback(new MultiTaskHandler(this, 0));
        // the camera view is set up: the show may start (message 2)
        handler.obtainMessage(2, "ready").sendToTarget();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            callListener = new CallStateListener(this);
            try {
                telephony.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (SecurityException e) {
                callListener = null;
            }
        }
    }

    @Override
    public void loadData() {
        startPush();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!started) {
            startPush();
        }
    }

    /**
     * Asks for the room's push status once the show is entered; the camera view starts pushing from
     * the reply.
     */
    public final void startPush() {
        if (playback != null && activity.isActive && Utils.isActivityAlive(activity)) {
            // an audio show (the type the anchor chose) starts as the voice room
            playback.mixApiConfig.flag = activity.showType == 1;
            playback.resumeLiveRoom();
        }
    }

    public final void retryPush() {
        started = false;
        startPush();
    }

    /**
     * Ten retries failed: the anchor is told and the room closes.
     */
    public final void giveUpPush() {
        stopPlayback();
        if (Utils.isActivityAlive(activity)) {
            Utils.showToast(activity.getString(com.elbetix.R.string.string_0307));
            activity.sendLiveStatusOff();
            activity.finish();
        }
    }

    /**
     * Stops pushing and the backdrop music.
     */
    public final void stopPlayback() {
        started = false;
        ready = false;
        if (playback != null) {
            playback.stopLinkMode();
            playback.streamController.stopSinglePublish();
        }
        if (controller != null) {
            if (playing) {
                controller.stop();
            }
            controller.release();
            controller = null;
        }
        playing = false;
    }

    /**
     * Plays a backdrop's music, looping, over the stream.
     */
    public final void play(String audioUrl) {
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        try {
            if (controller == null) {
                controller = new MediaPlayer();
                controller.setAudioStreamType(AudioManager.STREAM_MUSIC);
                controller.setLooping(true);
                controller.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        playing = true;
                    }
                });
            } else {
                controller.reset();
                controller.setLooping(true);
            }
            controller.setDataSource(audioUrl);
            controller.prepareAsync();
        } catch (Exception e) {
            app.base.AppUtils.logError("play backdrop music failed, " + e);
            playing = false;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (callListener != null) {
            TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                telephony.listen(callListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        stopPlayback();
        super.onDestroy();
    }
}
