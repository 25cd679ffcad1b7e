/*
 * Backs the confirmation dialogs and the poster-switch request that BoxActionHandler starts from
 * the room's tool box, using one class in two roles. As a RequestCallback it reads the
 * poster-switch response and flips the activity's panelMode. As a UserActionListener it runs the
 * confirmed action chosen by mode: gift effects off (1) or on (2), the poster-switch request (3
 * and 4), or flipping flyingEnabled (the default branch). Every path that changes something sets
 * the item's displayState to 1 or 2 and then calls handler.refreshAdapters() so both box grids
 * redraw the item's new look.
 */
package app.pk3;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.show.bean.BoxItemBean;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.utils.UserActionListener;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.account.AppSession;
import app.elbedor.view.FlyMessageManager;

import java.util.HashMap;

public final class BoxActionCallback implements RequestCallback, UserActionListener {

    // selects which confirmed action userAction performs
    public final int mode;

    /**
     * Owner of the box grids; supplies the activity, login info and session used by both roles.
     */
    public final BoxActionHandler handler;

    /**
     * The box whose displayState is rewritten after a change so the grid shows its other
     * appearance.
     */
    public final BoxItemBean item;

    public BoxActionCallback(BoxActionHandler boxActionHandler, BoxItemBean boxItemBean, int i) {
        this.mode = i;
        this.handler = boxActionHandler;
        this.item = boxItemBean;
    }

    @Override
    public void onRequestFinish(BaseHttpRequest baseHttpRequest, Object response) {
        // A null response does nothing at all, not even a toast.
        HashMap map = (HashMap) response;
        BoxActionHandler boxActionHandler = this.handler;
        TelraFenActivity activity = boxActionHandler.activity;
        BoxItemBean boxItemBean = this.item;
        if (map != null) {
            // The response must hold an Integer "statuscode"; only 0 counts as success.
            int iIntValue = ((Integer) map.get("statuscode")).intValue();
            String message = (String) map.get("message");
            if (iIntValue == 0) {
                // Only panelMode 0 and 1 are flipped, and the poster display flag is stored with
                // the same new value; other values keep panelMode and skip toggleLayoutPanel.
                int i = activity.panelMode;
                if (i == 0) {
                    activity.panelMode = 1;
                    activity.loginInfo.setRoomposter_display(1);
                    activity.toggleLayoutPanel();
                } else if (i == 1) {
                    activity.panelMode = 0;
                    activity.loginInfo.setRoomposter_display(0);
                    activity.toggleLayoutPanel();
                }
                // displayState follows the new panelMode: 0 gives 2 and anything else gives 1.
                if (activity.panelMode == 0) {
                    boxItemBean.displayState = 2;
                } else {
                    boxItemBean.displayState = 1;
                }
                boxActionHandler.refreshAdapters();
            }
            // The server message is shown whether the request succeeded or not.
            Utils.showToastText(message);
        }
    }

    @Override
    public void userAction(boolean confirmed) {
        switch (this.mode) {
            case 1:
                if (confirmed) {
                    BoxActionHandler boxActionHandler = this.handler;
                    AppSession appSession = boxActionHandler.roomApi;
                    int userId = boxActionHandler.loginInfo.getUserId();
                    appSession.getClass();
                    // Stores the gift-effect setting per user id, so the next click reads it
                    // through AppSession.getGiftEffect.
                    AppSession.saveGiftEffect(userId, false);
                    Utils.showToastRes(R.string.string_0166);
                    // Turning effects off also removes the animation already running under id 2.
                    boxActionHandler.activity.removeCocosAnimation(2);
                    this.item.displayState = 2;
                    boxActionHandler.refreshAdapters();
                }
                return;
            case 2:
                if (confirmed) {
                    BoxActionHandler boxActionHandler = this.handler;
                    AppSession appSession = boxActionHandler.roomApi;
                    int userId = boxActionHandler.loginInfo.getUserId();
                    appSession.getClass();
                    AppSession.saveGiftEffect(userId, true);
                    Utils.showToastRes(R.string.string_0169);
                    this.item.displayState = 1;
                    boxActionHandler.refreshAdapters();
                }
                return;
            case 3:
                if (confirmed) {
                    // Modes 3 and 4 send the same request; togglePosterSwitch derives the flag
                    // from the current panelMode, and the response comes back to a new mode-0
                    // instance.
                    BoxActionHandler.togglePosterSwitch(this.handler, this.item);
                }
                return;
            case 4:
                if (confirmed) {
                    BoxActionHandler.togglePosterSwitch(this.handler, this.item);
                }
                return;
            default:
                {
                    BoxActionHandler boxActionHandler = this.handler;
                    TelraFenActivity telraFenActivity = boxActionHandler.activity;
                    if (confirmed) {
                        // Flips flyingEnabled between 0 and 1, e.g. 1 becomes 0.
                        telraFenActivity.flyingEnabled = 1 - telraFenActivity.flyingEnabled;
                        YJLiveShowFragment yJLiveShowFragment = telraFenActivity.liveShowFragment;
                        if (yJLiveShowFragment != null) {
                            FlyMessageManager flyMessageManager = yJLiveShowFragment.giftAnimator;
                            if (flyMessageManager != null) {
                                // Pending flying messages are cleared on either switch so none
                                // from the old state keep playing.
                                flyMessageManager.clearAll();
                            }
                        }
                        BoxItemBean boxItemBean = this.item;
                        // flyingEnabled 0 shows appearance 2 and 1 shows appearance 1.
                        if (telraFenActivity.flyingEnabled == 0) {
                            boxItemBean.displayState = 2;
                        } else {
                            boxItemBean.displayState = 1;
                        }
                        boxActionHandler.refreshAdapters();
                    }
                    return;
                }
        }
    }
}
