/*
 * Tells the user that the Openfire chat connection failed, and is run on the UI thread by
 * ShowTimerTask.
 */
package app.telrafen.handler;

import com.elbetix.R;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

public final class OpenfireFailureRunnable implements Runnable {
    public final int type;
    public final ShowTimerTask task;
    public OpenfireFailureRunnable(ShowTimerTask task, int type) {
        this.type = type;
        this.task = task;
    }
    @Override
    public final void run() {
        // Type 0, used on the broadcaster side, shows the connect-failure dialog. Any other value
        // shows a toast and reports event 9 instead.
        switch(type) {
            case 0:
                TelraFenActivity iActivity = task.activity;
                TelraFenActivity.dialogConnectFailure(iActivity);
                Utils.log("of连接失败已弹框");
                break;
            default:
                Utils.showToast(R.string.string_0307);
                task.activity.reportEvent(9, "Openfire", "Openfire");
                Utils.log("of连接失败已弹吐司");

                break;
        }
    }
}
