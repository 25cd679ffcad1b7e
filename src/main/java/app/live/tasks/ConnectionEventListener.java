/*
 * Reacts to Smack connection events for one TelraFenState owner. Any close, clean or on error,
 * posts MessageSendTask(activity, 0, 1) to the activity's GL thread. A close on error also tears
 * the state down and starts a reconnect. A successful automatic reconnection resets the retry
 * counter.
 */
package app.live.tasks;

import app.telrafen.handler.MessageSendTask;
import com.showself.ui.show.TelraFenActivity;

import org.jivesoftware.smack.ConnectionListener;

/**
 * Smack connection callbacks for TelraFenState.
 */
public final class ConnectionEventListener implements ConnectionListener {

    public final TelraFenState owner;

    public ConnectionEventListener(TelraFenState telraFenState) {
        this.owner = telraFenState;
    }

    @Override // org.jivesoftware.smack.ConnectionListener
    public final void connectionClosed() {
        TelraFenActivity telraFenActivity = this.owner.activity;
        telraFenActivity.runOnGLThread(new MessageSendTask(telraFenActivity, 0, 1));
    }

    @Override // org.jivesoftware.smack.ConnectionListener
    public final void connectionClosedOnError(Exception exc) {
        TelraFenState telraFenState = this.owner;
        TelraFenActivity telraFenActivity = telraFenState.activity;
        telraFenActivity.runOnGLThread(new MessageSendTask(telraFenActivity, 0, 1));
        // cleanup runs while connection still holds the closed connection. The field is then
        // cleared, so reconnect starts with no connection set.
        telraFenState.cleanup();
        telraFenState.connection = null;
        telraFenState.reconnect();
    }

    @Override // org.jivesoftware.smack.ConnectionListener
    public final void reconnectingIn(int seconds) {
    }

    @Override // org.jivesoftware.smack.ConnectionListener
    public final void reconnectionFailed(Exception exc) {
    }

    @Override // org.jivesoftware.smack.ConnectionListener
    public final void reconnectionSuccessful() {
        // PropTaskRunnable's default job raises this counter, and TokenTask resets it on success.
        this.owner.retryCount = 0;
    }
}
