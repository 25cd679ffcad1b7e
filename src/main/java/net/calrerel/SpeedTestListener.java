package net.calrerel;

/**
 * Receives the progress of a speed test, in percent.
 */
public interface SpeedTestListener {

    void onProgress(int progress);
}
