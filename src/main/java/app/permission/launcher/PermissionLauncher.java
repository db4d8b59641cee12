package app.permission.launcher;

import android.content.Context;

import lib.permission.PermissionRequest2;

/** Makes a runtime permission request. */
public class PermissionLauncher {
    public static PermissionRequest2 create(Context context, String[] permissions) {
        return new PermissionRequest2(context, permissions);
    }
}
