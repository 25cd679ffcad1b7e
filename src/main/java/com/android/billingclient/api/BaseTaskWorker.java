package com.android.billingclient.api;

import android.os.Process;

import java.util.concurrent.Callable;

import net.calrerel.BaseTask;
import net.calrerel.TaskRequest;

/**
 * The worker of a BaseTask, merged by R8 into this package (not Play Billing code): the
 * background half of the task. It runs the task's background work with the params that execute
 * put in params, then posts the result to the task handler (what 1, which marks the task finished),
 * also when the work throws.
 */
public final class BaseTaskWorker implements Callable {

    public final BaseTask task;
    public Object[] params;

    public BaseTaskWorker(BaseTask task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Object result = null;
        try {
            result = this.task.doInBackground(this.params);
            return result;
        } finally {
            BaseTask.sSerialExecutor.obtainMessage(1, new TaskRequest(this.task, result)).sendToTarget();
        }
    }
}
