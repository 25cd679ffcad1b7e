/*
 * Reacts to a tap on a chat message, with the branch fixed by the mode passed at construction.
 * Mode 0 calls checkVipQuota on the owning adapter's MultiTaskHelper. When that returns false, it
 * shows a dialog whose text the helper picks from both users' genders and the current VIP level.
 * Any other mode acts only on the upload-image or gift-image views: a video message opens
 * VideoPlayActivity and any other message opens a PhotoZoomFragment dialog. The activity, helper
 * and login info all come from the owner adapter, so those fields must be set before a click
 * arrives.
 */
package app.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.account.AppSession;
import app.dialog.MultiTaskHelper;
import app.photo.PhotoZoomFragment;

import com.evsalix.ui.VideoPlayActivity;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.PhotoInfo;
import com.elbetix.utils.Coordinates;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

public final class AudioMessageClickListener implements View.OnClickListener {

    public final ChatMessageAdapter owner;
    public final MessageInfo message;
    /**
     * Selects the branch in onClick: 0 runs the quota check and dialog, and every other value runs
     * the media viewer.
     */
    public final int mode;

    public AudioMessageClickListener(ChatMessageAdapter owner, MessageInfo message, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                TelraFenActivity act = owner.activity;
                MultiTaskHelper pmt = owner.defaultStyle;
                LoginResultInfo deviceReason = owner.loginInfo;
                // The dialog appears only when checkVipQuota returns false. The call gets the
                // logged-in user's id, the message sender's uid and the fixed string "5".
                if (!pmt.checkVipQuota(deviceReason.getUserId(), message.getUid(), "5")) {
                    int resid = message.getGender();
                    int size = deviceReason.getGender();
                    // The reply text is looked up by key 117, the message's gender, the user's
                    // gender and the VIP level, which is turned into a string by concatenation.
                    String reply = pmt.findChatReplyContent(117, resid, size, "" + AppSession.getVip());
                    Utils.showMessageDialog(act, reply, Coordinates.label, act.getString(R.string.string_0260));
                }
            }
            break;
            default: {
                TelraFenActivity activity = owner.activity;
                int id = v.getId();
                // In this mode, taps on any other view do nothing.
                if (id == R.id.chat_msg_upload_image || id == R.id.chat_gift_img) {
                    if (message.getType() == MessageInfo.TYPE_VIDEO) {
                        // A video message without a URL shows a toast while loading or failed and
                        // nothing otherwise. With a URL it starts VideoPlayActivity.
                        if (TextUtils.isEmpty(message.getUrl())) {
                            if (message.getState() == MessageInfo.STATE_LOADING) {
                                Utils.showToast(R.string.string_06af);
                            } else if (message.getState() == MessageInfo.STATE_SEND_FAIL) {
                                Utils.showToast(R.string.string_013a);
                            }
                        } else {
                            String url = message.getUrl();
                            int playerFlag = VideoPlayActivity.playMode;
                            Intent intent = new Intent(activity, VideoPlayActivity.class);
                            // Only the URL is handed over, under the "videoPath" extra.
                            intent.putExtra("videoPath", url);
                            activity.startActivity(intent);
                        }
                    } else {
                        // Any message that is not a video is treated as an image: the thumbnail
                        // URL becomes the PhotoInfo's url and the full URL its bigUrl.
                        String thumbUrl = message.getThumburl();
                        String bigUrl = message.getUrl();
                        PhotoInfo photo = new PhotoInfo();
                        photo.setUrl(thumbUrl);
                        photo.setBigUrl(bigUrl);
                        PhotoZoomFragment zoomFragment = new PhotoZoomFragment();
                        Bundle bundle = new Bundle();
                        // The fragment reads the PhotoInfo from its arguments under the "photo"
                        // key.
                        bundle.putSerializable("photo", photo);
                        zoomFragment.setArguments(bundle);
                        zoomFragment.show(activity.getSupportFragmentManager(), "dialog");
                    }
                }
            }
            break;
        }
    }
}
