package permission.auron.com.marshmallowpermissionhelper;

/**
 * Stand-in for the permission helper library's answer to one permission request.
 */
public interface PermissionResult {
    void permissionGranted();

    void permissionDenied();

    void permissionForeverDenied();
}
