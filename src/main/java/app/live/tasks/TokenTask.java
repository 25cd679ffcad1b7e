/*
 * Authenticates TelraFenState with a fetched token and records the outcome. On success it marks
 * the state connected, posts MessageSendTask(activity, 1, 1) to the GL thread and resets
 * retryCount; on failure it calls handleFailure. Both task types run the same steps, and each
 * clears requesting.
 */
package app.live.tasks;

import app.telrafen.handler.MessageSendTask;
import com.showself.ui.show.TelraFenActivity;

public final class TokenTask implements Runnable {
    public final int taskType;

    public final TelraFenState owner;

    public final String token;

    public TokenTask(TelraFenState telraFenState, String token, int taskType) {
        this.taskType = taskType;
        this.owner = telraFenState;
        this.token = token;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskType = this.taskType;
        TelraFenState telraFenState = this.owner;
        switch (taskType) {
            case 0:
                String str = this.token;
                // connected and requesting are both set before handleFailure or the GL task is
                // started.
                boolean zAuthenticate = telraFenState.authenticate(telraFenState.loginInfo, str);
                telraFenState.connected = zAuthenticate;
                telraFenState.requesting = false;
                if (!zAuthenticate) {
                    telraFenState.handleFailure();
                    return;
                } else {
                    TelraFenActivity telraFenActivity = telraFenState.activity;
                    telraFenActivity.runOnGLThread(new MessageSendTask(telraFenActivity, 1, 1));
                    // retryCount returns to 0 only after a successful authentication, as it also
                    // does in ConnectionEventListener.reconnectionSuccessful.
                    telraFenState.retryCount = 0;
                    return;
                }
            default:
                boolean zAuthenticate2 = telraFenState.authenticate(telraFenState.loginInfo, this.token);
                telraFenState.connected = zAuthenticate2;
                telraFenState.requesting = false;
                if (!zAuthenticate2) {
                    telraFenState.handleFailure();
                    return;
                } else {
                    TelraFenActivity telraFenActivity2 = telraFenState.activity;
                    telraFenActivity2.runOnGLThread(new MessageSendTask(telraFenActivity2, 1, 1));
                    // Same reset as type 0, after a successful authentication on this path.
                    telraFenState.retryCount = 0;
                    return;
                }
        }
    }
}
