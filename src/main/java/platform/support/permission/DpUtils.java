package platform.support.permission;

import android.content.Context;

import androidx.core.content.PermissionChecker;

/**
 * Permission checks that also honour the app-ops state of older systems.
 */
public class DpUtils {
    /** PermissionChecker.PERMISSION_GRANTED, PERMISSION_DENIED or PERMISSION_DENIED_APP_OP. */
    public static int checkPermissionLegacy(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission);
    }
}
