package app.base.platform.android.permission.request.factory;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import app.base.permission.PermissionRequest;

/**
 * Makes the permission request of the activity the context belongs to.
 */
public class PermissionRequestFactory {

    public static PermissionRequest newPermissionRequest(Context context, String[] permissions) {
        Context current = context;
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            current = ((ContextWrapper) current).getBaseContext();
        }
        return new PermissionRequest(current instanceof Activity ? (Activity) current : null, permissions);
    }
}
