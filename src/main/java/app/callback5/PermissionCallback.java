/*
 * Callback contract for a permission request's result, or its cancellation.
 */
package app.callback5;

public interface PermissionCallback {
    void onRequestResult(int requestCode, String[] permissions);
    void onCancel();
}
