/*
 * Loads the app version name and the UTDevice device id once and caches them in static fields
 * shared across the process. It uses double-checked locking, so only the first callers do the
 * lookups. The version falls back to "default" when it cannot be read. The id falls back to ""
 * when UTDevice throws.
 */
package app.sampling;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ut.device.UTDevice;

public class AppInfoCache {
    public static volatile String appVersion;
    public static volatile Object lock = new Object();
    public static volatile String utdid;

    public static void ensureLoaded(Context context) {
        // The fields are volatile, so this unlocked check sees values published inside the lock;
        // each field is checked again under the lock.
        if (appVersion == null || utdid == null) {
            synchronized (lock) {
                if (appVersion == null) {
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        appVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (appVersion == null) {
                        appVersion = "default";
                    }
                }
                if (utdid == null) {
                    String id = "";
                    try {
                        id = UTDevice.getUtdid(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Assigned even after a failure, so an exception leaves "" and the lookup is
                    // not retried.
                    utdid = id;
                }
            }
        }
    }
}
