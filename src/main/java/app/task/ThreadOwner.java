package app.task;

/**
 * Something that owns a thread and gives it out.
 */
public abstract class ThreadOwner {
    public abstract Thread getThread();
}
