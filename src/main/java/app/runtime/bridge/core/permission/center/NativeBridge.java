package app.runtime.bridge.core.permission.center;

import android.app.Activity;

import app.runtime.permission.PermissionRequest;

/** The permission centre's entry: builds a request for the page's activity (see PermissionRequest.start). */
public final class NativeBridge {
    public static final NativeBridge INSTANCE = new NativeBridge();

    private NativeBridge() {
    }

    public PermissionRequest requestPermissions(Activity activity, String[] permissions) {
        return new PermissionRequest(activity, permissions);
    }
}
