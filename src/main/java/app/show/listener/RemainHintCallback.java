/*
 * Reads the remaining count from a server reply into GiftPanel and shows it as the input hint.
 * Failed replies leave the panel unchanged. userAction switches the panel to gift type 1 when the
 * user confirms.
 */
package app.show.listener;

import com.bef.effectsdk.IdiomHelper;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.UserActionListener;
import com.showself.utils.Utils;

import org.json.JSONObject;

public final class RemainHintCallback implements UserActionListener, RequestCallback {
    public final GiftPanel owner;

    public RemainHintCallback(GiftPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest request, Object result) {
        if (result instanceof JSONObject) {
            JSONObject json = (JSONObject) result;
            if (json.optInt("statuscode") == NetConstants.SUCCESS && json.optJSONObject("data") != null) {
                GiftPanel chatInputPanel = this.owner;
                // maxRetry holds the server's "remain" value; a missing field reads as 0.
                chatInputPanel.maxRetry = json.optJSONObject("data").optInt("remain");
                // For example, remain 3 is formatted into string_014d, while 0 or less shows
                // string_0695.
                if (chatInputPanel.maxRetry > 0) {
                    chatInputPanel.messageInput.setHint(String.format(Utils.getResString(R.string.string_014d), new Object[]{IdiomHelper.appendWithSuffix(new StringBuilder(), chatInputPanel.maxRetry, "")}));
                } else {
                    chatInputPanel.messageInput.setHint(Utils.getResString(R.string.string_0695));
                }
            }
        }
    }

    @Override
    public final void userAction(boolean confirmed) {
        // A fast repeat tap is ignored, as is a declined dialog.
        if (confirmed && !Utils.isFastClick()) {
            this.owner.selectGiftType(1);
        }
    }
}
