package app.runtime.ext.android.permissions.dsl;

import android.app.Activity;

import app.runtime.request.PermissionRequestBuilder;

/**
 * Entry point for building runtime-permission requests.
 */
public class PermissionRequests {
    public static class Factory {
        public static PermissionRequestBuilder create(Activity activity, String... permissions) {
            return new PermissionRequestBuilder(activity, permissions);
        }

        /** A request that asks through the given activity (see lib.permission.PermissionRequest2). */
        public static lib.permission.PermissionRequest2 createRequest(Activity activity, String[] permissions) {
            return new lib.permission.PermissionRequest2(activity, permissions);
        }
    }
}
