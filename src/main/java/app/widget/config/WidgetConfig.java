/*
 * Static flag computed once at class load: true when debug logging is off.
 */
package app.widget.config;

import app.core.debug.api.config.DebugConfig;

public class WidgetConfig {
    public static boolean enabled = !DebugConfig.isDebugLogEnabled();
}
