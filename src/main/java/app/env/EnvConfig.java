package app.env;

import app.core.config.AppConfig;

/**
 * The server environment chosen in the debug settings, as flags.
 */
public class EnvConfig {
    /** The daily (test) servers are chosen. */
    public static final boolean daily = AppConfig.env == 2;

    /** The pre-release servers are chosen. */
    public static boolean isPreRelease() {
        return AppConfig.env == 1;
    }

    /** The elder mode entry is switched off remotely ("elder_mode_config" "disabled" = "1"). */
    public static boolean isElderModeDisabled() {
        return "1".equals(com.taobao.orange.OrangeConfigImpl.a.a("elder_mode_config", "disabled", "0"));
    }

    /** A test server environment (pre-release or daily) is chosen rather than the online one. */
    public static boolean isDebugEnv() {
        return AppConfig.env != 0;
    }
}
