/*
 * Handles audio focus loss for the show activity. On a transient or permanent loss, and only when
 * the activity is in show type one with a live show fragment, it gives focus back to the
 * AudioManager and records this in audioFocusNeeded.
 */
package app.telrafen.handler;

import android.media.AudioManager;

import com.showself.ui.show.TelraFenActivity;

/**
 * 音频焦点变化监听器
 *
 * 失去焦点（AUDIOFOCUS_LOSS / AUDIOFOCUS_LOSS_TRANSIENT）时，放弃音频焦点并记录该状态。
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final TelraFenActivity activity;

    public AudioFocusListener(TelraFenActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onAudioFocusChange(int focusChange) {
        // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK is not matched, so a ducking request leaves focus
        // held and the flag unchanged.
        if ((focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS)) {
            if (activity.isShowTypeOne() && activity.liveShowFragment != null) {
                if (activity.liveShowFragment.voiceRoomHolder != null
                        && activity.liveShowFragment.voiceRoomHolder.roomSession != null) {
                    // 仅校验该对象存在，为空时抛出异常
                    android.support.v4.media.session.AppStaticHelper.getRoomManager().billing.getClass();
                }
                // The same listener instance that was registered must be passed, or the
                // AudioManager cannot match the request being abandoned.
                activity.audioManager.abandonAudioFocus(this);
                activity.audioFocusNeeded = true;
            }
        }
    }

}
