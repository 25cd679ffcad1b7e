/*
 * Wraps the thread given at construction and returns that same thread from getThread.
 */
package app.task;

public final class ThreadHolder extends ThreadOwner {
  public ThreadHolder(Thread parent) {
    thread = parent;
  }

  @Override
  public final Thread getThread() {
    return thread;
  }

  public final Thread thread;
}
