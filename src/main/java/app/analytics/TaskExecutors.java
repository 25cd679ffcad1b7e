package app.analytics;

import fonts.b_2;

public abstract class TaskExecutors {
    /**
     * One executor shared by every caller, created once when this class loads.
     */
    public final static b_2 SHARED_EXECUTOR = new b_2(5);
}
