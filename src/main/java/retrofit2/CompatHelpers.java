/*
 * Two helpers set notification options. shutdownAndAwait stops an executor and blocks the calling
 * thread until the executor has terminated.
 */
package retrofit2;

import android.app.Notification;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class CompatHelpers {

    public static void setAllowGeneratedReplies(Notification.Action.Builder builder, boolean allow) {
        builder.setAllowGeneratedReplies(allow);
    }

    public static void clearRemoteInputHistory(Notification.Builder builder) {
        builder.setRemoteInputHistory((CharSequence[]) null);
    }

    /**
     * 通过阻塞等待，确保在该方法返回时，线程池的任务已经结束。
     */
    public static void shutdownAndAwait(ExecutorService pool) {
        // The common ForkJoinPool cannot be shut down, so above API 23 it is left running and the
        // call returns at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && pool == ForkJoinPool.commonPool()) {
            return;
        }
        if (pool.isTerminated()) {
            return;
        }
        pool.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                // Waits in one-day slices and loops until termination is confirmed.
                if (pool.awaitTermination(1, TimeUnit.DAYS)) {
                    break;
                }
            } catch (InterruptedException ie) {
                // On the first interrupt the pool is told to stop running tasks. Later interrupts
                // are ignored and waiting goes on.
                if (!interrupted) {
                    pool.shutdownNow();
                    interrupted = true;
                }
            }
        }
        // Restores the interrupt status so the caller still sees it once the wait ends.
        if (interrupted)
            Thread.currentThread().interrupt();
    }

}
