package app.show.listener;

import com.showself.ui.show.TelraFenActivity;

/**
 * The room's chat input: it opens the room panel (GiftPanel, which holds the message input) with
 * the message addressed to targetUid, and passes the game-box tools on to the room.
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
     * A tool of the game box that the box does not handle itself: the game with that code.
     */
    public void onToolClick(int codeKey) {
        activity.openGame(codeKey);
    }
}
