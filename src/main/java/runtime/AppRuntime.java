package runtime;

import android.app.Application;

import app.core.debug.api.config.DebugConfig;

/**
 * The running application, once known.
 */
public class AppRuntime {

    public static final AppRuntime instance = new AppRuntime();

    public final Application app = DebugConfig.getApp();
}
