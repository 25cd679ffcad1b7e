package androidx.loader.content;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import net.calrerel.BaseTask;

/**
 * The future that runs a BaseTask's worker (kind 2), merged by R8 into this package (not Loader
 * code). When the work ends, by result, failure or cancel, the task is marked finished.
 */
public final class BaseTaskFuture extends FutureTask {

    public final BaseTask task;
    public final int kind;

    public BaseTaskFuture(BaseTask task, Callable worker, int kind) {
        super(worker);
        this.task = task;
        this.kind = kind;
    }

    @Override
    protected final void done() {
        // finished (the third task state)
        this.task.status = 3;
    }
}
