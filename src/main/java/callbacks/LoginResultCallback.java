package callbacks;

import app.callback5.ResultListener;
import app.state2.ProgressListener;

/**
 * Receives the result code of a room login of the live engine and hands it on.
 * Kind 21: the voice room login listener (target) gets the code.
 */
public final class LoginResultCallback implements ProgressListener {
    public final Object target;
    public final int kind;

    public LoginResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onProgress2(int code) {
        switch (kind) {
            case 21:
                ((ResultListener) target).onResult(code);
                break;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
