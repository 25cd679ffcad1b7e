package fonts;

import android.os.Process;

/**
 * The font loader's worker: a thread named for fonts that runs its task at background priority.
 */
public final class FontWorkerThread extends Thread {

    public FontWorkerThread(Runnable runnable) {
        super(runnable, "fonts-androidx");
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
