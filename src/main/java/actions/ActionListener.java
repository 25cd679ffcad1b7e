package actions;

import app.callback.PermissionResultListener;

/**
 * Receives the outcome of a permission request: onDone when all were granted, onResult with the
 * denied ones otherwise.
 */
public interface ActionListener extends PermissionResultListener {
}
