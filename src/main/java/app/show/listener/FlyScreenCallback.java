package app.show.listener;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.UserActionListener;
import com.showself.utils.Utils;

import org.json.JSONObject;

/**
 * The reply to a fly-screen (bullet) message: on success the balance and input are updated as for
 * any paid message; a balance error asks to recharge. As the listener of that dialog (status -301
 * of a send), the confirm button opens the recharge page.
 */
public final class FlyScreenCallback implements RequestCallback, UserActionListener {
    public final GiftPanel panel;

    public FlyScreenCallback(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        if (!(result instanceof JSONObject) || panel.activity == null || panel.activity.isActivityGone()) {
            return;
        }
        new MoneyRequestCallback(panel).onRequestFinish(request, result);
    }

    @Override
    public void userAction(boolean allow) {
        if (allow && !Utils.isFastDoubleClick()) {
            AppUtils.openShopPage(panel.activity);
        }
    }
}
