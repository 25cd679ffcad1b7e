/*
 * Single-method callback with no arguments, signalling readiness to its listener.
 */
package app.telrafen.ui;

public interface OnReadyListener {
    void onReady();
}
