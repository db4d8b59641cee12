package lib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import app.framework.activity.ActivityProvider;
import app.runtime.request.PermissionRequestBuilder;
import app.runtime.request.callback.PermissionCallback;

/**
 * A runtime-permission request that any context may make: start() asks through the given
 * activity, or the top one when the context is not an activity (nothing is asked while no
 * activity is shown), and runs the granted action once every permission is granted.
 */
public class PermissionRequest2 {
    public final Context context;
    public final String[] permissions;
    /** Who asks (for logs and reports). */
    public String tag;
    /** Why the permissions are needed, shown before asking when the system advises it. */
    public String rationale;
    public boolean showRationale;
    /** How the rationale is shown ("message": as a message dialog). */
    public String messageType;
    /** Runs when a permission is refused. */
    public Runnable onDenied;
    private Runnable grantedAction;

    public PermissionRequest2(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public void onGranted(Runnable action) {
        this.grantedAction = action;
    }

    public void setOnGranted(Runnable action) {
        this.grantedAction = action;
    }

    public void execute() {
        start();
    }

    public void start() {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityProvider.getTopActivity();
        if (activity == null) {
            return;
        }
        PermissionRequestBuilder builder = new PermissionRequestBuilder(activity, permissions);
        builder.showRationale = showRationale;
        builder.rationaleMessage = rationale;
        builder.permanentlyDeniedMessage = rationale;
        builder.callback = new PermissionCallback() {
            @Override
            public void onPermissionsResult(String[] permissions, int[] grantResults) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        if (onDenied != null) {
                            onDenied.run();
                        }
                        return;
                    }
                }
                if (grantedAction != null) {
                    grantedAction.run();
                }
            }
        };
        builder.start();
    }
}
