package worker;

/**
 * Keeps a screen's background thread so it can be started once and stopped when the screen goes.
 * kind tells which screen's work the thread runs.
 */
public final class ThreadHolder {
    public final int kind;
    public Thread thread;

    public ThreadHolder(int kind) {
        this.kind = kind;
    }
}
