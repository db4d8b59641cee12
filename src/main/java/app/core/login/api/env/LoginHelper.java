package app.core.login.api.env;

import app.core.device.api.util.DeviceUtils;

/**
 * The server environment the app talks to (set in the debug settings; online by default).
 */
public class LoginHelper {

    /** The daily (sandbox) test environment. */
    public static boolean isSandbox() {
        return DeviceUtils.getEnvType() == DeviceUtils.ENV_DAILY;
    }

    /** The pre-release environment. */
    public static boolean isPreRelease() {
        return DeviceUtils.getEnvType() == DeviceUtils.ENV_PRE;
    }

    /** Test environments use the packaged pid and ttid instead of a preinstalled channel. */
    public static boolean isDefaultEnabled() {
        return !DeviceUtils.isOnlineEnvironment();
    }
}
