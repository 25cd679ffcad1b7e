package androidx.loader.content;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The rejection policy of the speed test executor (kind 2), merged by R8 into this package (not
 * Loader code): a task the full executor turns away runs on a backup single-thread executor,
 * made on first use, instead of being lost.
 */
public final class BackupRejectionHandler implements RejectedExecutionHandler {

    public final int kind;
    private ThreadPoolExecutor backup;

    public BackupRejectionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        synchronized (this) {
            if (this.backup == null) {
                this.backup = new ThreadPoolExecutor(1, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue());
                this.backup.allowCoreThreadTimeOut(true);
            }
        }
        this.backup.execute(task);
    }
}
