package actions;

import app.callback.Listener2;

/**
 * Receives the outcome of a permission request: onDone when all were granted, onResult with the
 * denied ones otherwise.
 */
public interface ActionListener extends Listener2 {
}
