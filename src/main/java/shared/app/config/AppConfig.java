package shared.app.config;

/**
 * Build-wide settings of the shared live widgets: DEBUG is the app's debug switch.
 */
public class AppConfig {
    public static boolean DEBUG = app.core.debug.api.config.DebugConfig.debug;
}
