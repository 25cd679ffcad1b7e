package task;

/**
 * Role interface of the multi task handler as a task callback; no member is called through it.
 */
public interface TaskCallback {
}
