/*
 * Holds one shared MainThreadExecutor, built with 5 when the class loads.
 */
package app.analytics;

import fonts.MainThreadExecutor;

public abstract class TaskExecutors {
    public final static MainThreadExecutor SHARED_EXECUTOR = new MainThreadExecutor(5);
}
