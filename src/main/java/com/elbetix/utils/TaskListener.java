package com.elbetix.utils;

import app.callback.PermissionResultListener;

/**
 * Receives the outcome of a permission request of a multi task handler: onDone when all were
 * granted, onResult with the denied ones otherwise.
 */
public interface TaskListener extends PermissionResultListener {
}
