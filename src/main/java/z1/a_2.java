package z1;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.chat.WithdrawBaseLevel;

/**
 * The thread factory of an image-loading executor (Glide's executor factory as R8 left it): its
 * threads are WithdrawBaseLevel mode 6 threads, which run at background priority and, when b is
 * set, are not allowed network access.
 */
public final class a_2 implements ThreadFactory {

    public final String name;
    public final boolean b;
    private final AtomicInteger count = new AtomicInteger();

    public a_2(String name, boolean preventNetworkOperations) {
        this.name = name;
        this.b = preventNetworkOperations;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new WithdrawBaseLevel(this, runnable, "glide-" + this.name + "-thread-" + this.count.getAndIncrement());
    }
}
