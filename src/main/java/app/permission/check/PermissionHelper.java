package app.permission.check;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Checks run-time permissions. */
public class PermissionHelper {

    /** Log tag of permission checks. */
    public static final String TAG = "PermissionHelper";

    /** The app holds the permission. */
    public static boolean hasPermission(Context context, String permission) {
        return context != null && permission != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
