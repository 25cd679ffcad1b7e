/*
 * Runnable that acts on the progress dialog or on the ResponseDispatcher in a PkTask's value2,
 * chosen by kind.
 */
package app.task2;

import com.elbetix.R;
import com.elbetix.ui.activity.PhotoScrollActivity;
import com.showself.utils.Utils;

import app.landavia.PkTask;

import app.callback2.ResponseDispatcher;

public final class PhotoScrollTask implements Runnable {
    public final int kind;
    public final PkTask target;

    public PhotoScrollTask(PkTask task, int kind) {
        super();
        this.kind = kind;
        target = task;
    }

    @Override
    public final void run() {
        switch(kind) {
            // Kinds 1 and 2 both show the dispatcher's tip.
            case 1: {
                ((ResponseDispatcher) target.value2).showTip();
                break;
            }
            case 2: {
                ((ResponseDispatcher) target.value2).showTip();
                return;
            }
            case 0: {
                // Kind 0 shows a progress dialog over the dispatcher's target, which must be a
                // PhotoScrollActivity.
                ResponseDispatcher dispatcher = (ResponseDispatcher) target.value2;
                Utils.showProgressDialog((PhotoScrollActivity) dispatcher.target);
                break;
            }
            // Any other kind dismisses the progress dialog and shows the fixed toast.
            default: {
                Utils.dismissProgressDialog();
                Utils.showToast(R.string.string_012c);
                break;
            }
        }
    }
}
