/*
 * Receives integer progress updates from whoever reports them.
 */
package app.callback5;

public interface ProgressListener {
    void onProgress(int progress);
}
