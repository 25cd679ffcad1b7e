/*
 * Handles the fly-screen switch on the chat panel and the confirmation for opening the shop page,
 * both acting on one shared GiftPanel.
 */
package app.show.listener;

import com.elbetix.utils.AppUtils;
import com.elbetix.utils.UserActionListener;
import com.showself.utils.Utils;

import app.telrafen.ui.OnStateChangeListener;

/**
 * 飞屏开关切换与确认回调。
 */
public final class ChatInputToggleListener implements UserActionListener, OnStateChangeListener {

    public final GiftPanel panel;

    public ChatInputToggleListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onStateChanged(boolean hasSelection) {
        // 该语言环境下开关方向相反
        if (Utils.isRtlLanguage()) {
            // In right-to-left languages the reported switch state is inverted before being
            // stored, e.g. a reported false stores true and turns fly-screen mode on.
            this.panel.hasSelection = !hasSelection;
        } else {
            this.panel.hasSelection = hasSelection;
        }
        if (this.panel.hasSelection) {
            GiftPanel.applyFlyScreenMode(this.panel);
        } else {
            this.panel.messageInput.setHint(Utils.getResString(R.string.string_0319));
        }
    }

    @Override
    public void userAction(boolean allow) {
        // Opens the shop only when the user confirms and the tap is not a rapid repeat.
        if (allow && !Utils.isFastDoubleClick()) {
            AppUtils.openShopPage(this.panel.activity);
        }
    }
}
