/*
 * Single-method callback reporting a state change as a stopped boolean.
 */
package app.telrafen.ui;

public interface OnStateChangeListener {
    void onStateChanged(boolean stopped);
}
