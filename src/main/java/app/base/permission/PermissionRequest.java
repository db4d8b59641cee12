package app.base.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.runtime.request.PermissionRequestBuilder;
import app.runtime.request.callback.PermissionCallback;

/**
 * A runtime-permission request of a page: explains it first when showRationale is on and the
 * system asks for it, then runs the granted task when every permission was given, onDenied
 * otherwise. scene names the page feature asking.
 */
public class PermissionRequest {
    public final Activity activity;
    public final String[] permissions;
    public String rationaleMessage;
    public boolean showRationale;
    public String scene;
    public Runnable onDenied;
    private Runnable granted;

    public PermissionRequest(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void onGranted(Runnable task) {
        this.granted = task;
    }

    public void request() {
        PermissionRequestBuilder builder = new PermissionRequestBuilder(activity, permissions);
        builder.rationaleMessage = rationaleMessage;
        builder.showRationale = showRationale;
        builder.callback = new PermissionCallback() {
            @Override
            public void onPermissionsResult(String[] permissions, int[] grantResults) {
                boolean allGranted = grantResults != null && grantResults.length > 0;
                if (grantResults != null) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                        }
                    }
                }
                Runnable next = allGranted ? granted : onDenied;
                if (next != null) {
                    next.run();
                }
            }
        };
        builder.start();
    }
}
