package lib.permission.guide;

import android.content.Context;

import lib.permission.PermissionRequest2;

/** Makes runtime-permission requests ({@link PermissionRequest2}) for a page. */
public class PermissionHelper {

    public static class Requests {
        public static PermissionRequest2 create(Context context, String... permissions) {
            return new PermissionRequest2(context, permissions);
        }
    }
}
