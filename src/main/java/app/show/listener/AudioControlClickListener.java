/*
 * Handles clicks on three controls of a GiftPanel, with the constructor id choosing the branch and
 * each branch doing nothing on a fast repeat click. Id 0 opens the profile popup for the panel's
 * targetUid. Id 1 flips the voice flag of the selected mic, swaps the mic icon and posts an
 * EventBus event: a SET_MUTE_AUDIO push event for mic position 0, or an open or close user-audio
 * news event carrying targetUid for other positions. Any other id shows a confirm dialog whose
 * action is a MicroUserActionListener.
 */
package app.show.listener;

import android.graphics.Color;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import com.elbetix.chatroom.bean.MicroBean;
import com.elbetix.event.JinShanPushEvent;
import com.elbetix.event.NewsClickEvent;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

public final class AudioControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or anything else.
     */
    public final int id;
    public final GiftPanel target;

    public AudioControlClickListener(GiftPanel giftPanel, int id) {
        this.id = id;
        target = giftPanel;
    }

    @Override
    public void onClick(View view) {
        MicroBean microBean;
        switch (this.id) {
            case 0:
                GiftPanel giftPanel = this.target;
                if (!Utils.isFastClick()) {
                    TelraFenActivity telraFenActivity = giftPanel.activity;
                    // Without an activity no popup is shown.
                    if (telraFenActivity != null) {
                        telraFenActivity.showUserProfilePopup(giftPanel.targetUid);
                        break;
                    }
                }
                break;
            case 1:
                if (!Utils.isFastClick()) {
                    GiftPanel panel = this.target;
                    // A missing activity or a selectedMic outside the mic list leaves the click
                    // without effect.
                    if (panel.activity != null && panel.selectedMic >= 0 && panel.selectedMic < panel.micList.size()) {
                        MicroBean mic = (MicroBean) panel.micList.get(panel.selectedMic);
                        // Position 0 is toggled through the push event; every other position
                        // through a news event naming targetUid.
                        if (panel.selectedMic != 0) {
                            if (mic.isVoiceOpen()) {
                                mic.setVoiceOpen(false);
                                microBean = mic;
                                panel.micVoiceOnIcon.setImageResource(R.drawable.mic_voice_off);
                                // The event follows the new state: right after muting, isVoiceOpen
                                // is false, so the close event is posted.
                                if (microBean.isVoiceOpen()) {
                                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.ANCHOR_OPEN_USER_AUDIO, "", panel.targetUid));
                                } else {
                                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.ANCHOR_CLOSE_USER_AUDIO, "", panel.targetUid));
                                }
                            } else {
                                mic.setVoiceOpen(true);
                                microBean = mic;
                                panel.micVoiceOnIcon.setImageResource(R.drawable.mic_voice_on);
                                // The flag was just set true, so this posts the open event.
                                if (microBean.isVoiceOpen()) {
                                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.ANCHOR_OPEN_USER_AUDIO, "", panel.targetUid));
                                } else {
                                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.ANCHOR_CLOSE_USER_AUDIO, "", panel.targetUid));
                                }
                                return;
                            }
                        } else {
                            microBean = mic;
                            if (microBean.isVoiceOpen()) {
                                microBean.setVoiceOpen(false);
                                panel.micVoiceOnIcon.setImageResource(R.drawable.mic_voice_off);
                                // The event carries muteAudio, as the room menu's mute item posts it: true after muting.
                                EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.SET_MUTE_AUDIO, new JinShanPushEvent.Data(!microBean.isVoiceOpen())));
                            } else {
                                microBean.setVoiceOpen(true);
                                panel.micVoiceOnIcon.setImageResource(R.drawable.mic_voice_on);
                                EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.SET_MUTE_AUDIO, new JinShanPushEvent.Data(!microBean.isVoiceOpen())));
                                return;
                            }
                        }
                    }
                }
                break;
            default:
                if (!Utils.isFastClick()) {
                    GiftPanel panel = this.target;
                    // Besides fast clicks, the dialog is skipped when the activity is pushing the
                    // stream and the target is the logged-in user; pushing also picks string_0626
                    // over string_04c3 as the message.
                    if (!panel.activity.isPushStream || panel.targetUid != panel.loginUser.getUserId()) {
                        TelraFenActivity telraFenActivity = panel.activity;
                        // Cancel is drawn in the app text color and confirm in red; confirm runs
                        // the MicroUserActionListener built for this panel.
                        Utils.showCustomDialog(telraFenActivity, Utils.getString(telraFenActivity.isPushStream ? R.string.string_0626 : R.string.string_04c3), "",
                                panel.getString(R.string.cancel), R.color.app_text_color,
                                panel.getString(R.string.other_microphone_confirm), Color.RED,
                                new MicroUserActionListener(panel), false);
                        break;
                    }
                }
                break;
        }
    }
}
