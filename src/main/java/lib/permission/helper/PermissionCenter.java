package lib.permission.helper;

import android.content.Context;

import lib.permission.PermissionRequest2;

/**
 * Entry point for runtime-permission requests.
 */
public class PermissionCenter {
    public static class Permissions {
        public static PermissionRequest2 buildRequest(Context context, String[] permissions) {
            return new PermissionRequest2(context, permissions);
        }
    }

    public static class Requests {
        public static PermissionRequest2 create(Context context, String[] permissions) {
            return new PermissionRequest2(context, permissions);
        }
    }
}
