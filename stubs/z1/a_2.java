// Stand-in for a Glide internal under the name R8 gave it in the app's build; the real one is not
// public. The thread factory of an image-loading executor (GlideExecutor's): its threads are
// WithdrawBaseLevel mode 6 threads (the library's thread, merged by R8 into that own class), which
// run at background priority and, when b is set, are not allowed network access.
package z1;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.chat.WithdrawBaseLevel;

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
