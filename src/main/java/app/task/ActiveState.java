/*
 * A singleton job-state label whose string form is "Active".
 */
package app.task;

public final class ActiveState implements JobStateLabel {
  public static final ActiveState INSTANCE = new ActiveState();

  @Override
  public String toString() {
    return "Active";
  }
}
