package fonts;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * An executor merged by R8 into this package. Kind 5 (the shared executor of TaskExecutors) runs
 * every task on the main thread.
 */
public final class MainThreadExecutor implements Executor {

    public final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable task) {
        this.handler.post(task);
    }
}
