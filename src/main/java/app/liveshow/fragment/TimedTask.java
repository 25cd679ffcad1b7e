/*
 * Refresh job for one tab; getLastTime is compared with System.currentTimeMillis.
 */
package app.liveshow.fragment;

public interface TimedTask {
    void execute();

    long getLastTime();
}
