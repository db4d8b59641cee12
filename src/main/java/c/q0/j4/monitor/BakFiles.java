/*
 * Holds small helpers for backup files: removing a ".bak" ending from a name, and a switch that
 * follows whether the app is debuggable.
 */
package c.q0.j4.monitor;

import app.common.helpers.MiscUtils;
import app.context.AppContext;

import java.io.File;

public class BakFiles {

    public static String stripBakSuffix(String ori) {
        String result = ori;
        // Null and names without the exact lowercase ".bak" ending are returned as given.
        if (ori != null && ori.endsWith(".bak")) {
            result = MiscUtils.trimTail(ori, -4, 0);
        }
        return result;
    }

    public static Boolean enabledCache;
    public static boolean isEnabled() {
        // Read once and then kept in enabledCache.
        if (enabledCache == null) {
            enabledCache = AppContext.isDebuggable();
        }
        return enabledCache;
    }



    public static File backupFile;
}
