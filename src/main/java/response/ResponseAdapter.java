package response;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;

import app.net.NetResultCallback;
import callback.ResultCallback;

/**
 * Hands a request's reply to a ResultCallback. Kind 27 passes the reply text to the live-room
 * state receiver.
 */
public final class ResponseAdapter implements RequestCallback {

    public final ResultCallback callback;
    public final int kind;

    public ResponseAdapter(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object text) {
        if (text == null) {
            return;
        }
        ((NetResultCallback) callback).onLiveRoomState(text.toString());
    }
}
