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
    }
}
