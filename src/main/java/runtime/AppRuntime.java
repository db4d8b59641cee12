package runtime;

import android.app.Application;

import app.base.api.config.LoginHelper;
import app.core.debug.api.config.DebugConfig;

/**
 * The running application, once known.
 */
public class AppRuntime {

    public static final AppRuntime instance = new AppRuntime();

    public final Application app = DebugConfig.getApp();

    /**
     * Whether leaving a page may not bring up the app's launcher entry: in standalone (local
     * player) mode the app runs without its main pages.
     */
    public static boolean isLauncherBlocked() {
        return LoginHelper.isStandaloneMode();
    }
}
