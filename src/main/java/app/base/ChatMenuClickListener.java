/*
 * Handles a click that opens the chat menu from the home screen. It acts only when the home
 * activity holds a non-empty pendingUrl and the click is not a rapid repeat. It then posts an
 * in-room event or starts ChatMenuActivity, depending on which activity is on top.
 */
package app.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.notificationbox.ChatMenuActivity;
import com.showself.utils.Utils;

public final class ChatMenuClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.ScreenBroadcastReceiver host;

    public ChatMenuClickListener(androidx.appcompat.app.ScreenBroadcastReceiver hostAdapter) {
        this.host = hostAdapter;
    }

    @Override
    public final void onClick(View v) {
        androidx.appcompat.app.ScreenBroadcastReceiver host = this.host;
        // The host's target is cast to HomeActivity here and below, so any other target throws
        // ClassCastException.
        if (!Utils.isFastClick() && !TextUtils.isEmpty(((HomeActivity) host.target).pendingUrl)) {
            if (Utils.isActivityOnTop("ChatMenuActivity")) {
                return;
            }
            if (Utils.isActivityOnTop("TelraFenActivity")) {
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.SHOW_CHAT_VIEW_EVENT));
                return;
            }
            Intent intent = new Intent();
            intent.setClass((HomeActivity) host.target, ChatMenuActivity.class);
            ((HomeActivity) host.target).startActivity(intent);
        }
    }
}
