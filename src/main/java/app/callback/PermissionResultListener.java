/*
 * Callback pair: one method signals completion and the other delivers a string result.
 */
package app.callback;

public interface PermissionResultListener {
    void onDone();
    void onResult(String result);
}
