package app.show.listener;

import com.elbetix.utils.UserActionListener;
import com.showself.utils.Utils;

/**
 * The "not enough balance" prompt of the gift panel: confirming opens the wallet.
 */
public final class ConfirmListener implements UserActionListener {
    public final GiftPanel panel;

    public ConfirmListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void userAction(boolean confirmed) {
        if (confirmed && !Utils.isFastClick()) {
            app.log2.AppUtils.openWallet(panel.activity);
        }
    }
}
