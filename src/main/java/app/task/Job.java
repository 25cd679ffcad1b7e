/*
 * An abstract unit of work that reports whether it is running and can execute.
 */
package app.task;

public abstract class Job {
  public abstract boolean isRunning();

  public abstract void execute();
}
