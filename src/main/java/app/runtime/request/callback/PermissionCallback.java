package app.runtime.request.callback;

/**
 * Receives the answer to a runtime permission request: the permissions asked for and, for each,
 * whether it was granted (PackageManager.PERMISSION_GRANTED) or not.
 */
public interface PermissionCallback {

    void onPermissionsResult(String[] permissions, int[] grantResults);
}
