package app.telrafen.ui;

import com.elbetix.utils.AppUtils;
import com.elbetix.utils.UserActionListener;
import com.showself.utils.Utils;

/**
 * The "recharge?" prompt of the room's tool menu: confirming opens the recharge page.
 */
public final class RechargeConfirmListener implements UserActionListener {
    public final TelraFenClickHandler handler;

    public RechargeConfirmListener(TelraFenClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void userAction(boolean confirmed) {
        if (confirmed && !Utils.isFastClick() && handler.activity != null) {
            AppUtils.openShopPage(handler.activity);
        }
    }
}
