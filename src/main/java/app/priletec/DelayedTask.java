/*
 * A TimerTask whose kind picks one of five delayed actions on its target. Kind 0 is the consumer
 * end of the audio pipeline: it takes one frame from the session's remoteStream queue, sends it as
 * custom PCM data on the AUX publish channel while publishing, and returns its buffer to the
 * localStream pool that AudioFrameTask draws from. Kinds 1 to 3 pass work to a view's handler or
 * UI thread. Any other kind posts message 111 to a MagicPropController handler if one is set.
 */
package app.priletec;

import android.os.Message;
import android.text.TextUtils;

import app.audio.AudioFrame;
import app.runner.ActionRunnable;
import app.show.listener.AudioPlayer;
import app.hall.SwitchRunnable;
import app.live.tasks.MagicPropController;

import com.elbetix.view.MoveImageView;
import com.elbetix.view.MyVoiceLinkedView;

import im.zego.zegoexpress.constants.ZegoPublishChannel;

import java.util.LinkedList;
import java.util.TimerTask;

public final class DelayedTask extends TimerTask {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:{
                PullStreamManager session = (PullStreamManager) this.target;
                AudioFrame rem = (AudioFrame) ((LinkedList) session.remoteStream.target).poll();
                if (rem != null) {
                    // When the session is not publishing, the frame is dropped but its buffer
                    // still goes back to the pool, so the pool does not shrink.
                    if (session.publishing) {
                        session.engine.sendCustomAudioCapturePCMData(rem.buffer, rem.channelCount, rem.params, ZegoPublishChannel.AUX);
                    }
                    // Return the buffer to the free pool
                    session.localStream.add(rem.buffer);
                }
                break;
            }
            case 1:
                ((MoveImageView) this.target).handler.sendEmptyMessage(0);
                break;
            case 2:{
                MyVoiceLinkedView view = (MyVoiceLinkedView) this.target;
                view.activity.runOnUiThread(new ActionRunnable(this, 13));
                break;
            }
            case 3:{
                AudioPlayer player_view = (AudioPlayer) this.target;
                // This step is skipped when url is null or empty.
                if (!TextUtils.isEmpty(player_view.url)) {
                    player_view.activity.runOnUiThread(new SwitchRunnable(this, 6));
                }
                break;
            }
            default:
                MagicPropController magic_ctrl = (MagicPropController) this.target;
                if (magic_ctrl.handler != null) {
                    Message msg = new Message();
                    msg.what = 111;
                    magic_ctrl.handler.sendMessage(msg);
                }
        }

    }

    public DelayedTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
