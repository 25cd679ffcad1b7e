/*
 * Handles the reply to a GiftPanel request that spends money. On success it stores the remaining
 * count and the new balance, clears the input and rewrites its hint to show what remains. Statuses
 * -300 and -310 open a confirm dialog, any other failure shows the server message, and userAction
 * opens the wallet when the user confirms.
 */
package app.show.listener;

import app.log2.AppUtils;
import com.bef.effectsdk.IdiomHelper;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.utils.UserActionListener;
import com.showself.utils.Utils;

import org.json.JSONObject;

public final class MoneyRequestCallback implements UserActionListener, RequestCallback {
    public final GiftPanel owner;

    public MoneyRequestCallback(GiftPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest request, Object result) {
        if (result instanceof JSONObject) {
            JSONObject json = (JSONObject) result;
            int statusCode = json.optInt("statuscode");
            String message = json.optString("message");
            GiftPanel chatInputPanel = this.owner;
            if (statusCode == 0 && json.optJSONObject("data") != null) {
                JSONObject data = json.optJSONObject("data");
                // The server's "remain" count drives the hint below.
                chatInputPanel.maxRetry = data.optInt("remain");
                int money = data.optInt("money");
                // The target user is cleared after a successful send.
                chatInputPanel.targetUid = 0;
                chatInputPanel.activity.baseRoomInfo.setMoney(money);
                chatInputPanel.messageInput.setText("");
                // A positive remain is formatted into string_014d, and 0 or less shows string_0695
                // instead.
                if (chatInputPanel.maxRetry > 0) {
                    chatInputPanel.messageInput.setHint(String.format(Utils.getResString(R.string.string_014d), new Object[]{IdiomHelper.appendWithSuffix(new StringBuilder(), chatInputPanel.maxRetry, "")}));
                } else {
                    chatInputPanel.messageInput.setHint(Utils.getResString(R.string.string_0695));
                }
                // The toast reads the message field again, which is the same text held in message.
                Utils.showToast(json.optString("message"));
            } else if (statusCode == -300 || statusCode == -310) {
                chatInputPanel.showConfirmDialog(message);
            } else {
                Utils.showToast(message);
            }
        }
    }

    @Override
    public final void userAction(boolean confirmed) {
        // The wallet opens only on confirmation, and a fast repeat tap is ignored.
        if (confirmed && !Utils.isFastClick()) {
            AppUtils.openWallet(this.owner.activity);
        }
    }
}
