package app.show.listener;

import android.view.View;

import com.elbetix.chatroom.bean.MicroBean;
import com.showself.utils.Utils;

/**
 * Clicks in the gift panel: kind 0 a seat's avatar (that seat's user becomes the recipient),
 * kind 1 the send button, kind 2 the gift dialog's buttons by id (the panel's clickListener),
 * kind 3 the recipient field (the recipient list).
 */
public final class GiftPanelClickListener implements View.OnClickListener {
    public final GiftPanel panel;
    public final int kind;

    public GiftPanelClickListener(GiftPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        GiftPanel panel = this.panel;
        switch (kind) {
            case 0: {
                Object tag = v.getTag(R.id.chat_room_name);
                if (!(tag instanceof Integer) || panel.micList == null) {
                    return;
                }
                int position = (Integer) tag;
                if (position < 0 || position >= panel.micList.size()) {
                    return;
                }
                MicroBean seat = (MicroBean) panel.micList.get(position);
                panel.targetUid = seat.getMemberUid();
                panel.targetNickname = seat.getMemberNickname();
                panel.targetLabel.setText(Utils.getResString(R.string.string_05f8) + panel.targetNickname);
                panel.selectedMic = position;
                // the seat's icons: its user's card (hidden while no seat is chosen), voice, off the mic
                panel.micInviteIcon.setVisibility(View.VISIBLE);
                panel.updateMicState(seat.getMemberUid());
                return;
            }
            case 1:
                panel.sendGift();
                return;
            case 2:
                // send, one gift fewer or more (the count shows in balanceView), the balance opens the wallet
                if (v == panel.sendButton) {
                    panel.sendGift();
                } else if (v == panel.minusButton || v == panel.plusButton) {
                    panel.giftCount = Math.max(1, panel.giftCount + (v == panel.plusButton ? 1 : -1));
                    panel.balanceView.setText(String.valueOf(panel.giftCount));
                } else if (v == panel.coinCountView) {
                    app.log2.AppUtils.openWallet(panel.activity);
                }
                return;
            default:
                GiftPanel.showSelectPopup(panel, v, 0);
        }
    }
}
