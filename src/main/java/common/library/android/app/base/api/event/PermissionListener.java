package common.library.android.app.base.api.event;

/**
 * Told when a runtime permission the user was asked for is granted.
 */
public interface PermissionListener {
    void onPermissionGranted();
}
