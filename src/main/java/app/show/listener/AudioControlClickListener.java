package app.show.listener;

import android.graphics.Color;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import com.elbetix.chatroom.bean.MicroBean;
import com.elbetix.event.JinShanPushEvent;
import com.elbetix.event.NewsClickEvent;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

/**
 * Click actions for the gift panel, chosen by id: 0 opens the target's profile, 1 toggles the
 * selected mic's voice, and any other id asks for confirmation.
 */
public final class AudioControlClickListener implements View.OnClickListener {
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
                    if (telraFenActivity != null) {
                        telraFenActivity.showUserProfilePopup(giftPanel.targetUid);
                        break;
                    }
                }
                break;
            case 1:
                if (!Utils.isFastClick()) {
                    GiftPanel giftPanel2 = this.target;
                    // selectedMic must be a valid index into micList. Otherwise the click does
                    // nothing.
                    if (giftPanel2.activity != null && giftPanel2.selectedMic >= 0 && giftPanel2.selectedMic < giftPanel2.micList.size()) {
                        MicroBean microBean2 = (MicroBean) giftPanel2.micList.get(giftPanel2.selectedMic);
                        // Mic 0 mutes or unmutes the local push stream. Any other mic posts an
                        // anchor open or close event for the target user.
                        if (giftPanel2.selectedMic != 0) {
                            if (microBean2.isVoiceOpen()) {
                                microBean2.setVoiceOpen(false);
                                microBean = microBean2;
                                giftPanel2.micVoiceOnIcon.setImageResource(R.drawable.mic_voice_off);
                                // The voice was just turned off, so only the close event is ever
                                // posted here.
                                if (microBean.isVoiceOpen()) {
                                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.ANCHOR_OPEN_USER_AUDIO, "", giftPanel2.targetUid));
                                } else {
                                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.ANCHOR_CLOSE_USER_AUDIO, "", giftPanel2.targetUid));
                                }
                            } else {
                                microBean2.setVoiceOpen(true);
                                microBean = microBean2;
                                giftPanel2.micVoiceOnIcon.setImageResource(R.drawable.mic_voice_on);
                                // The voice was just turned on, so only the open event is ever
                                // posted here.
                                if (microBean.isVoiceOpen()) {
                                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.ANCHOR_OPEN_USER_AUDIO, "", giftPanel2.targetUid));
                                } else {
                                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.ANCHOR_CLOSE_USER_AUDIO, "", giftPanel2.targetUid));
                                }
                                return;
                            }
                        } else {
                            microBean = microBean2;
                            if (microBean.isVoiceOpen()) {
                                microBean.setVoiceOpen(false);
                                giftPanel2.micVoiceOnIcon.setImageResource(R.drawable.mic_voice_off);
                                // The event carries muteAudio, as the room menu's mute item posts it: true after muting.
                                EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.SET_MUTE_AUDIO, new JinShanPushEvent.Data(!microBean.isVoiceOpen())));
                            } else {
                                microBean.setVoiceOpen(true);
                                giftPanel2.micVoiceOnIcon.setImageResource(R.drawable.mic_voice_on);
                                EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.SET_MUTE_AUDIO, new JinShanPushEvent.Data(!microBean.isVoiceOpen())));
                                return;
                            }
                        }
                    }
                }
                break;
            default:
                if (!Utils.isFastClick()) {
                    GiftPanel giftPanel3 = this.target;
                    // Skipped only when pushing the stream and the target is the logged-in user.
                    // The dialog text depends on isPushStream.
                    if (!giftPanel3.activity.isPushStream || giftPanel3.targetUid != giftPanel3.loginUser.getUserId()) {
                        TelraFenActivity telraFenActivity = giftPanel3.activity;
                        Utils.showCustomDialog(telraFenActivity, Utils.getString(telraFenActivity.isPushStream ? 2131756582 : 2131756227), "",
                                giftPanel3.getString(R.string.cancel), R.color.app_text_color,
                                giftPanel3.getString(R.string.other_microphone_confirm), Color.RED,
                                new MicroUserActionListener(giftPanel3), false);
                        break;
                    }
                }
                break;
        }
    }
}
