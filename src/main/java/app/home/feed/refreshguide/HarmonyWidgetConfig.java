/*
 * Holds config values in one static map shared across the process.
 */
package app.home.feed.refreshguide;

import java.util.HashMap;
import java.util.Map;

public class HarmonyWidgetConfig {

    public static final Map<String, Object> values = new HashMap<String, Object>(4);

}
