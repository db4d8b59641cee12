package app.main.resource.theme;

import java.util.HashMap;
import java.util.Map;

/**
 * The colour table of the page theme in effect, by colour name. Applying a theme replaces the
 * table; applying none empties it, so pages fall back to the app's own colours.
 */
public class ThemeConfig2 {
    public static final ThemeConfig2 instance = new ThemeConfig2();

    public final HashMap<String, Integer> colorMap = new HashMap<>();

    /** The colours of the theme in effect; null when no theme is applied. */
    public static Map<String, Integer> current;

    /** The page whose theme is in effect; null when none is. */
    public static android.app.Activity activityRef;

    /** The page's theme takes effect; null ends any page theme and empties the colour table. */
    public static synchronized void applyTheme(android.app.Activity activity) {
        activityRef = activity;
        if (activity == null) {
            apply(null);
        }
    }

    public static synchronized void apply(Map<String, Integer> colors) {
        instance.colorMap.clear();
        if (colors != null) {
            instance.colorMap.putAll(colors);
        }
        current = colors;
    }
}
