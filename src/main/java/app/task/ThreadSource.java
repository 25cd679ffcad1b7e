/*
 * Extends Continuation without adding any members of its own.
 */
package app.task;

import app.coroutines.Continuation;

public interface ThreadSource extends Continuation {
}
