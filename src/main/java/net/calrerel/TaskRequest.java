/*
 * Pairs a task with the values it posts, as appendLog does with each log line.
 */
package net.calrerel;

public final class TaskRequest {
    public final Object[] args;
    public final BaseTask task;

    public TaskRequest(BaseTask task, Object... data) {
        this.task = task;
        this.args = data;
    }
}
