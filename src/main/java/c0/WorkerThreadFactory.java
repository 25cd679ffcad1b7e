package c0;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of the app's cached worker pool (kind 1, ActionCallback type 19): numbered
 * background threads that do not keep the process alive.
 */
public final class WorkerThreadFactory implements ThreadFactory {

    public final int kind;
    private final AtomicInteger count = new AtomicInteger();

    public WorkerThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "worker-" + this.count.incrementAndGet());
        thread.setDaemon(true);
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
