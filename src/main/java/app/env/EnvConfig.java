package app.env;

import app.core.config.AppConfig;

/**
 * The server environment chosen in the debug settings, as flags.
 */
public class EnvConfig {
    /** The daily (test) servers are chosen. */
    public static final boolean daily = AppConfig.env == 2;
}
