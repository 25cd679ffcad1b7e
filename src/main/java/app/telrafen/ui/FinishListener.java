/*
 * Callback with one method that signals completion and passes no data.
 */
package app.telrafen.ui;

public interface FinishListener {
    void onFinish();
}
