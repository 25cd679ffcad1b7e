package app.show.listener;

import com.showself.ui.show.TelraFenActivity;

/**
 * The room's chat input: it opens the room panel (GiftPanel, which holds the message input) with
 * the message addressed to targetUid, and passes the game-box tools on to that panel.
 */
public final class ShowInputBar {
    public final TelraFenActivity activity;
    public String targetNickname;
    public int targetUid;

    public ShowInputBar(TelraFenActivity activity) {
        this.activity = activity;
    }

    public void showBar() {
        GiftPanel panel = activity.addGiftPanel();
        if (targetNickname != null) {
            panel.targetNickname = targetNickname;
            panel.targetUid = targetUid;
        }
        panel.showPanel();
    }

    /**
     * The bottom bar slid away to make room for the input.
     */
    public void onBottomBarHidden() {
        showBar();
    }

    /**
     * The bottom bar came back: the input closes.
     */
    public void restoreBar() {
        GiftPanel panel = activity.giftPanel;
        if (panel != null && panel.isAdded()) {
            panel.hidePanel();
        }
        activity.bottomMenuVisible = true;
    }

    /**
     * A tool of the game box that the box does not handle itself goes to the room panel, which
     * acts on the tool's code (GiftPanel.selectGiftType: gift lists, the bag, the wallet, the chat
     * tabs, the more dialog, the anchor's videos).
     */
    public void onToolClick(int codeKey) {
        activity.addGiftPanel().selectGiftType(codeKey);
    }
}
