// Stand-in for the TV share library's runtime helpers (TV helper SDK): the application context it
// works with, main-thread checks and handler, package info and property writes.
package app.env.runtime.props.sys.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

public class PropertiesUtils {
    public static Context appContext;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean hasAppContext() {
        return appContext != null;
    }

    /** The installed package's info; the package must be installed (this app's own is). */
    public static PackageInfo getPackageInfo(String packageName) {
        try {
            return appContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("package not found: " + packageName, e);
        }
    }

    public static void putProperty(Properties properties, String key, String value) {
        properties.setProperty(key, value);
    }
}
