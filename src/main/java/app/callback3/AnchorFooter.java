package app.callback3;

import com.elbetix.ui.activity.WardMoreActivity;
import com.elbetix.utils.UserActionListener;

/**
 * The button of the notice shown after the ward list's visibility switch was flipped (kind 27 of
 * CallbackDispatcher): the page takes the new state, 1 for shown and 0 for hidden, and the switch
 * shows it.
 */
public final class AnchorFooter implements UserActionListener {
    public final CallbackDispatcher dispatcher;
    public final boolean on;

    public AnchorFooter(CallbackDispatcher dispatcher, boolean on) {
        this.dispatcher = dispatcher;
        this.on = on;
    }

    @Override
    public void userAction(boolean secondButton) {
        WardMoreActivity ward = (WardMoreActivity) dispatcher.target;
        ward.counter = on ? 1 : 0;
        ward.slipSwitch.setState(on);
    }
}
