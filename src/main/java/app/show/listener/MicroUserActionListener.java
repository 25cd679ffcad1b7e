/*
 * On confirmation, posts an EventBus event asking the anchor to stop the mic of the panel's
 * current target user; a decline does nothing.
 */
package app.show.listener;

import org.greenrobot.eventbus.EventBus;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.utils.UserActionListener;

/**
 * 确认后通知主播停止当前用户的麦位。
 */
public final class MicroUserActionListener implements UserActionListener {

    public final GiftPanel panel;

    public MicroUserActionListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void userAction(boolean allow) {
        if (allow) {
            // targetUid is read when the user confirms, not when the listener was built.
            EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.ANCHOR_STOP_USER_MICRO, "", this.panel.targetUid));
        }
    }
}
