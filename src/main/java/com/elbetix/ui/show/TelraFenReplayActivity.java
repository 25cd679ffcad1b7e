/*
 * Plays a replay whose id comes from the intent. It requests the replay from the API, then drives
 * a PlayerController that reports errors and completion back through PlayerCallback. Errors start
 * up to three delayed retries, each posted to the handler as AUTO_RETRY while the loading views
 * are shown; after that a dialog appears. updateProgress reposts itself every second while the
 * controls are visible. onDestroy clears both message kinds and drops the handler, and onStart and
 * onStop start and stop the media player.
 */
package com.elbetix.ui.show;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.base.BaseActivity;
import app.callback4.CallbackDispatcher;
import app.callback4.CallbackRouter;
import app.dialog.TaggedHolder;
import app.api.HolaApiClient;
import app.replay.PlaybackEventReporter;
import app.replay.ReplayClickListener;
import app.ui.dispatch.DispatchHandler;

import player.PlayerCallback;
import player.PlayerController;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import showchat.SeekBarListener;

public class TelraFenReplayActivity extends BaseActivity implements PlayerCallback {

    public ImageView loadingImage;
    public RelativeLayout loadingLayout;
    public ImageView errorImage;
    public ImageView failedIcon;

    public ImageView playButton;
    public PlayerController player;
    public SeekBar progressBar;
    public int replayId;
    public TextView timeText;
    public LinearLayout controlsLayout;
    public AnimationDrawable loadingAnimation;
    public DispatchHandler handler;
    /**
     * Retries used since the last completion; retryPlayback allows up to three.
     */
    public int retryCount = 0;
    public ImageView closeButton;
    public int unusedCounter = 0;
    public final SeekBarListener seekListener = new SeekBarListener(this, 1);
    public String sourceUrl;
    public boolean paused = false;
    public final ReplayClickListener playClickListener = new ReplayClickListener(this, 1);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jinshan_play_fragment);
        replayId=getIntent().getIntExtra("replay_id",0);
        playButton=(ImageView)findViewById(R.id.jinshan_play_button);
        progressBar=(SeekBar)findViewById(R.id.jinshan_play_progress);
        timeText=(TextView)findViewById(R.id.jinshan_player_time);
        controlsLayout=(LinearLayout)findViewById(R.id.jinshan_play_layout_container);
        playButton.setOnClickListener(playClickListener);
        progressBar.setOnSeekBarChangeListener(seekListener);
        progressBar.setEnabled(true);
        closeButton = (ImageView) findViewById(R.id.jinshan_play_close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new ReplayClickListener(this, 0));

        loadingImage = findViewById(R.id.loading_image);
        loadingLayout = findViewById(R.id.loading_layout);
        errorImage = findViewById(R.id.error_image);
        failedIcon = findViewById(R.id.failed_icon);
        // The loading image's background must be an AnimationDrawable, or this cast fails.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();

        // Makes the volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Created before the player and the request because retryPlayback posts to it without a
        // null check.
        handler = new DispatchHandler(this, 6);


        player = new PlayerController(this, findViewById(R.id.av_rootview));
        // Sends player errors and completion to onError and onCompletion here.
        player.callback =this;
        player.eventReporter=new PlaybackEventReporter();
        requestReplay();
    }

    @Override
    public final void refresh(Object... params) {


    }

    @Override
    public final void onError(int code) {
        retryPlayback(code);
    }

    @Override
    public final void onCompletion() {
        updateProgress(0);
        retryCount = 0;
        loadingLayout.setVisibility(View.GONE);
    }

    public final void requestReplay(){
        // Builds the URL from replayId, so replay 42 requests "yrooms/replay/band/42" by POST,
        // with the reply routed through CallbackRouter.
        BaseHttpRequest request = new BaseHttpRequest( HolaApiClient.getInstance().buildApiUrl("yrooms/replay/band/" +replayId),new TaggedHolder(TaggedHolder.KIND_PARAMS), new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE),this);
        request.requestPost(new CallbackRouter(this, 15));
    }

    public final void retryPlayback(int code) {
        Log.e("JinshanPlayerFragment", "retry...............");
        // Errors one to three each schedule a retry 20 seconds later. A fourth error, with
        // retryCount already at 3, shows the end dialog instead.
        if (retryCount < 3) {
            retryCount++;
            handler.sendEmptyMessageDelayed(Msg.AUTO_RETRY, 20000);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.common_loading);
            loadingLayout.startAnimation(anim);
            // The loading layout is made visible only if the loading image is not already showing.
            if (!loadingImage.isShown()) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            loadingAnimation.start();
            loadingImage.setVisibility(View.VISIBLE);
            failedIcon.setVisibility(View.GONE);
            errorImage.setVisibility(View.GONE);
        } else {
            Utils.showCustomDialog(this, null, getString(R.string.show_class_ended), null, 0, getString(R.string.relation_ok), getResources().getColor(R.color.disushowreport_sendbtn_enable), new CallbackDispatcher(this, 17), true);
        }
    }

    private class Msg {

        static final int NOTIFY_PLAY_STATE = 1;
        /**
         * The two kinds have distinct codes, so removeMessages can cancel one kind without the
         * other.
         */
        static final int AUTO_RETRY = 0;

    }

    public static final int initialState = 0;

    public final void updateProgress(int progress) {
        if (player == null) {
            return;
        }
        long time;
        // A positive argument is taken as the position; zero or less, as onCompletion passes,
        // reads the player's current position.
        if (progress > 0) {
            time = progress;
        } else {
            time = player.mediaPlayer.getCurrentPosition();
        }
        long max = player.mediaPlayer.getDuration();
        // A position past the duration is clamped to it, so the bar never runs beyond its maximum.
        if (time >= max) {
            time = max;
        }
        progressBar.setMax((int) max);
        progressBar.setProgress((int) time);
        if (time >= 0) {
            String positionText = AppUtils.formatDuration(time);
            String durationText = AppUtils.formatDuration(max);
            String timeLabel = positionText + "/" + durationText;
            timeText.setText(timeLabel);
        }
        // keep refreshing the progress while the controls are shown
        if (controlsLayout.getVisibility() == View.VISIBLE) {
            Message msg = new Message();
            msg.what = Msg.NOTIFY_PLAY_STATE;
            if (handler != null) {
                // Removing the queued update first keeps at most one pending at a time.
                handler.removeMessages(Msg.NOTIFY_PLAY_STATE);
                handler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(Msg.AUTO_RETRY);
            handler.removeMessages(Msg.NOTIFY_PLAY_STATE);
            // With the handler set to null, updateProgress stops rescheduling itself after
            // destruction.
            handler = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if(player!=null){
            // Restarts the media player that onStop stopped.
            player.mediaPlayer.start();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.player != null) {
            player.stop();
        }
    }
}
