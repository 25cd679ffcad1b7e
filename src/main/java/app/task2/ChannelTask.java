/*
 * Runnable with two behaviors chosen by kind: 0 dismisses the progress dialog and shows a fixed
 * toast; any other kind calls showTip on the ResponseDispatcher stored in value2 of the
 * dispatcher's target PkTask.
 */
package app.task2;

import com.elbetix.R;
import com.showself.utils.Utils;

import app.landavia.PkTask;

import app.callback2.ResponseDispatcher;

import app.callback4.CallbackDispatcher;

public final class ChannelTask implements Runnable {
    public final int kind;
    public final CallbackDispatcher source;

    public ChannelTask(CallbackDispatcher dispatcher, int kind) {
        super();
        this.kind = kind;
        source = dispatcher;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0: {
                Utils.dismissProgressDialog();
                Utils.showToast(R.string.string_012c);
                break;
            }
            default: {
                // Both casts assume source.target is a PkTask whose value2 holds a
                // ResponseDispatcher.
                ResponseDispatcher dispatcher = (ResponseDispatcher) ((PkTask) source.target).value2;
                dispatcher.showTip();
                break;
            }
        }
    }
}
