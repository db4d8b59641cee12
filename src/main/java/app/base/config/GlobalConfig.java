package app.base.config;

/**
 * A process-wide configuration value the settings dialogs read before they change a switch; set
 * by whoever configures the app, null until then.
 */
public class GlobalConfig {

    public static volatile String value;
}
