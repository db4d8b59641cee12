package app.runtime.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.runtime.request.PermissionRequestBuilder;

/**
 * A runtime-permission request made through the native bridge: start() asks the system (first
 * explaining why when showExplanation is on); the response callback gets the raw answer, then the
 * permission callback hears whether every permission was granted. scene names the feature asking.
 */
public class PermissionRequest {

    /** Told whether the request ended with every permission granted. */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /** Gets the system's answer for each permission asked for. */
    public interface ResponseCallback {
        void onResponse(String[] permissions, int[] grantResults);
    }

    public final Activity activity;
    public final String[] permissions;
    public String explanation;
    public boolean showExplanation;
    public String scene;
    public PermissionCallback permissionCallback;
    private ResponseCallback responseCallback;

    public PermissionRequest(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void setResponseCallback(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    public void start() {
        PermissionRequestBuilder builder = new PermissionRequestBuilder(activity, permissions);
        builder.rationaleMessage = explanation;
        builder.showRationale = showExplanation;
        builder.callback = new app.runtime.request.callback.PermissionCallback() {
            @Override
            public void onPermissionsResult(String[] asked, int[] grantResults) {
                if (responseCallback != null) {
                    responseCallback.onResponse(asked, grantResults);
                }
                boolean allGranted = grantResults != null && grantResults.length > 0;
                if (grantResults != null) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                        }
                    }
                }
                if (permissionCallback != null) {
                    if (allGranted) {
                        permissionCallback.onGranted();
                    } else {
                        permissionCallback.onDenied();
                    }
                }
            }
        };
        builder.start();
    }
}
