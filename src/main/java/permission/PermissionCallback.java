package permission;

/**
 * Permission callbacks of a room action: the request result and cancel of the base callback, plus
 * the grant or denial of a permission.
 */
public interface PermissionCallback extends app.callback5.PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
