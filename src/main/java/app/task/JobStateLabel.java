package app.task;

/**
 * Label of a job state, such as the active state.
 */
public interface JobStateLabel {
}
