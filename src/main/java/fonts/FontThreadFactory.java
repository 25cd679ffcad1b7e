/*
 * Makes executor threads by kind: kind 0 gives a FontWorkerThread, used by FontLoader's executor;
 * kind 1 gives a plain thread named CommonExecutor; other kinds give a "glide-active-resources"
 * thread running the task wrapped in MultiTaskRunnable with 10.
 */
package fonts;

import app.chat.task.MultiTaskRunnable;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    public final int kind;

    public FontThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0:
                return new FontWorkerThread(runnable);
            case 1:
                Thread thread = new Thread(runnable);
                thread.setName("CommonExecutor");
                return thread;
            default:
                return new Thread(new MultiTaskRunnable(runnable, 10), "glide-active-resources");
        }
    }
}
