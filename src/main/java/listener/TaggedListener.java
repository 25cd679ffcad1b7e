package listener;

import android.util.Log;

import com.elbetix.utils.UserActionListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Login screen callbacks that capture nothing but their kind.
 * 27: the notice of an unavailable login method was closed; the screen stays as it is.
 * 28: the sign-out that precedes a Google sign-in finished; the sign-in goes on either way, so the
 * outcome is only logged.
 */
public final class TaggedListener implements UserActionListener, OnCompleteListener<Void> {
    public final int kind;

    public TaggedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void userAction(boolean confirmed) {
        if (kind == 27) {
            Log.d("LoginListActivity", "login method notice closed, confirmed=" + confirmed);
        }
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (kind == 28) {
            Log.d("LoginListActivity", "google signOut finished, successful=" + task.isSuccessful());
        }
    }
}
