package app.h5.container.core.internal.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * What the H5 container tells a page about the app: its version name and display name, and
 * whether it holds runtime permissions.
 */
public final class AppInfoHelper {
    private AppInfoHelper() {
    }

    /** True when every one of the permissions is granted (none asked: true). */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The app's version name, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app label as one line: line breaks become spaces and the ends are trimmed. */
    public static String formatAppName(String label) {
        if (label == null) {
            return null;
        }
        return label.replace('\n', ' ').replace('\r', ' ').trim();
    }
}
