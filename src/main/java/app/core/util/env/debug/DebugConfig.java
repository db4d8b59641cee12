package app.core.util.env.debug;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import app.context.AppContext;

/**
 * Whether the running build is a debuggable one.
 */
public class DebugConfig {
    public static boolean isDebugMode() {
        Application application = AppContext.getApplication();
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
