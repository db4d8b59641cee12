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
    /** Who asks (the page or bridge name), for the reports. */
    public String source;
    /** Why the permissions are needed, shown before asking when the system advises it. */
    public String rationale;
    public boolean showRationale;
    /** How the rationale is shown ("message": as a message dialog). */
    public String messageType;
    /** Runs when a permission is refused. */
    public Runnable onDenied;
    private Runnable grantedAction;
    /** Whether a guide to the settings page is offered when the permission stays refused. */
    public boolean showGuide;
    /** The business that asks (for logs and reports, as tag). */
    public String bizName;

    /** Other names callers give the rationale text (used when rationale is not set). */
    public String rationaleMessage;
    public String message;
    public String rationaleMessages;
    /** Other names callers give the asking business (used as tag when tag is not set). */
    public String scene;
    public String typeId;
    public String title;
    /** Other names callers give showRationale (any one set shows the rationale). */
    public boolean showTips;
    public boolean showDialog;
    /** Other names callers give onDenied (used when onDenied is not set). */
    public Runnable cancelCallback;
    public Runnable onFailListener;
    public Runnable cancelRunnable;
    public Runnable deniedAction;
    /** A refused request is asked once more before the refusal is reported. */
    public boolean autoRetry;
    private boolean retried;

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

    /** Same as onGranted. */
    public void onResult(Runnable action) {
        this.grantedAction = action;
    }

    /** Same as onGranted. */
    public void setOnSuccessListener(Runnable action) {
        this.grantedAction = action;
    }

    public void setGrantedAction(Runnable action) {
        this.grantedAction = action;
    }

    public void request() {
        if (tag == null) {
            tag = bizName;
        }
        start();
    }

    public void execute() {
        start();
    }

    public void start() {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityProvider.getTopActivity();
        if (activity == null) {
            return;
        }
        if (tag == null) {
            tag = scene != null ? scene : typeId != null ? typeId : title;
        }
        final String text = rationale != null ? rationale : rationaleMessage != null ? rationaleMessage
                : message != null ? message : rationaleMessages;
        final Runnable denied = onDenied != null ? onDenied : cancelCallback != null ? cancelCallback
                : onFailListener != null ? onFailListener : cancelRunnable != null ? cancelRunnable : deniedAction;
        PermissionRequestBuilder builder = new PermissionRequestBuilder(activity, permissions);
        builder.showRationale = showRationale || showTips || showDialog;
        builder.rationaleMessage = text;
        builder.permanentlyDeniedMessage = text;
        builder.callback = new PermissionCallback() {
            @Override
            public void onPermissionsResult(String[] permissions, int[] grantResults) {
                if (grantResults.length == 0 && PermissionRequest2.this.permissions.length > 0) {
                    if (denied != null) {
                        denied.run();
                    }
                    return;
                }
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        if (autoRetry && !retried) {
                            retried = true;
                            start();
                            return;
                        }
                        if (denied != null) {
                            denied.run();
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
