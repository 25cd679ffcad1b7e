/*
 * Runs a subclass's doInBackground once on SpeedTester's shared executor. execute stores the
 * arguments in the worker, which the future wraps and submits, and status rejects a second start.
 */
package net.calrerel;

import androidx.loader.content.BaseTaskFuture;
import androidx.loader.content.MainThreadHandler;

import java.util.concurrent.ThreadPoolExecutor;

import app.util.FlagUtils;

public abstract class BaseTask {
    public static final MainThreadHandler sSerialExecutor = new MainThreadHandler(6);
    /**
     * 1 means not yet started; execute moves it to 2 before submitting.
     */
    public volatile int status = 1;
    public final com.android.billingclient.api.BaseTaskWorker worker = new com.android.billingclient.api.BaseTaskWorker(this);
    public final BaseTaskFuture future = new BaseTaskFuture(this, this.worker, 2);

    /** The task's background work, run by the worker (worker.call) on the executor's thread. */
    public abstract Object doInBackground(Object... params);

    public final void execute(Object... p) {
        // A non-initial status is mapped through FlagUtils.ordinal, and mapped values 1 and 2
        // reject the call with the running or already-executed error.
        if (this.status != 1) {
            int act = FlagUtils.ordinal(this.status);
            if (act == 1) {
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            }
            if (act == 2) {
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        this.status = 2;
        this.worker.params = p;
        // With no executor, for example after cancelTest has cleared it, the status is still 2.
        // The task then neither runs nor can be executed again.
        ThreadPoolExecutor executor = SpeedTester.sExecutor;
        if (executor != null) {
            executor.execute(this.future);
        }
    }
}
