/*
 * Handles taps on a message in MessageAdapter, with the mode fixed at construction. Mode 0 calls
 * checkVipQuota on the adapter's helper. When that returns false, it shows a dialog whose text
 * depends on both genders and the VIP level. Other modes first drop clicks that Utils.isFastClick
 * rejects. They then act only on the upload-image or gift-image views: videos open
 * VideoPlayActivity and other messages open a PhotoZoomFragment dialog. The activity, helper and
 * current user all come from the host adapter.
 */
package app.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.account.AppSession;
import app.base.BaseActivity;
import app.dialog.MultiTaskHelper;
import app.photo.PhotoZoomFragment;

import com.evsalix.ui.VideoPlayActivity;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.PhotoInfo;
import com.elbetix.utils.Coordinates;
import com.showself.utils.Utils;

public final class MessageInfoClickListener implements View.OnClickListener {

    public final MessageAdapter host;
    public final MessageInfo message;
    /**
     * Selects the branch in onClick: 0 runs the quota check and dialog, and every other value runs
     * the media viewer behind the fast-click guard.
     */
    public final int mode;

    public MessageInfoClickListener(MessageAdapter host, MessageInfo message, int mode) {
        this.mode = mode;
        this.host = host;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        MessageAdapter adapter = host;
        View imageview = v;
        switch (mode) {
            case 0: {
                BaseActivity act = adapter.activity;
                MultiTaskHelper pmt = adapter.emojiHelper;
                LoginResultInfo deviceReason = adapter.currentUser;
                // The dialog is shown only when checkVipQuota returns false for the current user's
                // id, the sender's uid and the fixed string "5".
                if (!pmt.checkVipQuota(deviceReason.getUserId(), message.getUid(), "5")) {
                    int resid = message.getGender();
                    int size = deviceReason.getGender();
                    // The reply is chosen by key 117, the sender's gender, the current user's
                    // gender and the VIP level concatenated into a string.
                    String reply = pmt.findChatReplyContent(117, resid, size, "" + AppSession.getVip());
                    Utils.showMessageDialog(act, reply, Coordinates.label, act.getString(R.string.string_0260));
                }
            }
            break;
            default: {
                BaseActivity activity = adapter.activity;
                // When Utils.isFastClick returns true the whole click is ignored, before the view
                // id is even checked.
                if (!Utils.isFastClick()) {
                    int id = imageview.getId();
                    // Taps on any other view are ignored in this mode.
                    if (id == R.id.chat_msg_upload_image || id == R.id.chat_gift_img) {
                        if (message.getType() == MessageInfo.TYPE_VIDEO) {
                            // A video message without a URL gets a toast while loading or failed and
                            // nothing for other states.
                            if (TextUtils.isEmpty(message.getUrl())) {
                                if (message.getState() == MessageInfo.STATE_LOADING) {
                                    Utils.showToast(R.string.string_06af);
                                } else if (message.getState() == MessageInfo.STATE_SEND_FAIL) {
                                    Utils.showToast(R.string.string_013a);
                                }
                            } else {
                                String videoUrl = message.getUrl();
                                int playerFlag = VideoPlayActivity.playMode;
                                Intent intent = new Intent(activity, VideoPlayActivity.class);
                                // The player gets only the URL, under the "videoPath" extra.
                                intent.putExtra("videoPath", videoUrl);
                                activity.startActivity(intent);
                            }
                        } else {
                            // Every non-video message is opened as an image: the thumbnail becomes
                            // the PhotoInfo url and the full URL its bigUrl.
                            String thumbUrl = message.getThumburl();
                            String bigUrl = message.getUrl();
                            PhotoInfo photo = new PhotoInfo();
                            photo.setUrl(thumbUrl);
                            photo.setBigUrl(bigUrl);
                            PhotoZoomFragment zoomFragment = new PhotoZoomFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("photo", photo);
                            zoomFragment.setArguments(bundle);
                            // The zoom dialog is shown through the activity's support fragment
                            // manager under the tag "dialog".
                            zoomFragment.show(activity.getSupportFragmentManager(), "dialog");
                        }
                    }
                }
            }
            break;
        }
    }
}
