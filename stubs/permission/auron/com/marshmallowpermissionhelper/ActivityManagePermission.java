/*
 * Reports granted at once if held; otherwise requests the permission and, on the result, reports
 * granted, denied when a rationale may show, or else forever denied.
 */
package permission.auron.com.marshmallowpermissionhelper;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the permission helper library's activity: asks for one permission through the
 * platform's permission calls and tells the result to the given PermissionResult.
 */
public class ActivityManagePermission extends AppCompatActivity {
    private static final int PERMISSION_REQUEST = 1;
    private PermissionResult permissionResult;

    public void askCompactPermission(String permission, PermissionResult permissionResult) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            permissionResult.permissionGranted();
            return;
        }
        this.permissionResult = permissionResult;
        ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResult result = permissionResult;
        if (requestCode != PERMISSION_REQUEST || result == null || permissions.length == 0)
            return;
        permissionResult = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            result.permissionGranted();
        else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
            result.permissionDenied();
        else
            result.permissionForeverDenied();
    }
}
