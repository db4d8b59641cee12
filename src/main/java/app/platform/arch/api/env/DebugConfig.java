package app.platform.arch.api.env;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * {@link app.core.debug.api.config.DebugConfig} (debug switch, app context) plus the installed
 * version name.
 */
public class DebugConfig extends app.core.debug.api.config.DebugConfig {

    /** The app's version name, e.g. "11.0.5"; empty when it cannot be read. */
    public static String getVersionName() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    /** The installed version code; 0 when it cannot be read. */
    public static int getVersionCode() {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Gray (pre-release) builds carry a fourth part in the version name, e.g. "11.0.5.1". */
    public static boolean isGray() {
        return getVersionName().split("\\.").length > 3;
    }
}
