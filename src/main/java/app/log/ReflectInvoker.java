package app.log;

import android.util.Log;

/**
 * Log of the app-store modules (host lookup, image cache, app info): one line per call under the
 * given tag.
 */
public class ReflectInvoker {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /** The installed package's info, or null when it is not installed. */
    public static android.content.pm.PackageInfo getPackageInfo(android.content.Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            logWarning("ReflectInvoker", "getPackageInfo " + packageName + ": " + e);
            return null;
        }
    }

    /** The package's version code as text; "" without package info. */
    public static String getVersionCode(android.content.pm.PackageInfo info) {
        if (info == null) {
            return "";
        }
        long code = android.os.Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        return String.valueOf(code);
    }

    /** The package's version name; "" without package info. */
    public static String getVersionName(android.content.pm.PackageInfo info) {
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The installed package's version code; -1 when it is not installed. */
    public static long getVersionCode(android.content.Context context, String packageName) {
        String code = getVersionCode(getPackageInfo(context, packageName));
        return code.isEmpty() ? -1L : Long.parseLong(code);
    }

    public static String toVersionString(long versionCode) {
        return String.valueOf(versionCode);
    }

    /** A version code given as text, as a number; -1 for empty or malformed text. */
    public static long parseVersion(String versionCode) {
        if (versionCode == null) {
            return -1L;
        }
        try {
            return Long.parseLong(versionCode.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public static long parseVersionCode(String versionCode) {
        return parseVersion(versionCode);
    }
}
