package app.core.resource.utils;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.context.AppContext;

/**
 * Colors by style token. A token such as "ykn_primaryInfo" names the color resource
 * "ykn_primary_info" (camel case to snake case; "cw_1" stays "cw_1"), so night resources give the
 * dark theme's value.
 */
public class ThemeManager2 {

    private static final ThemeManager2 INSTANCE = new ThemeManager2();
    private static final Map<String, Integer> RESOURCE_IDS = new ConcurrentHashMap<>();

    /** Colors by token, read from the resources on each ask; null for a token the app has no color for. */
    public final Map<String, Integer> colorMap = new java.util.AbstractMap<String, Integer>() {
        @Override
        public Integer get(Object key) {
            if (!(key instanceof String) || lookupToken((String) key) == 0) {
                return null;
            }
            return resolveColor((String) key, 0);
        }

        @Override
        public java.util.Set<Entry<String, Integer>> entrySet() {
            return java.util.Collections.emptySet();
        }
    };

    /** colorMap for callers that take a HashMap. */
    public final java.util.HashMap<String, Integer> colors = new java.util.HashMap<String, Integer>() {
        @Override
        public Integer get(Object key) {
            return colorMap.get(key);
        }

        @Override
        public boolean containsKey(Object key) {
            return colorMap.get(key) != null;
        }
    };

    public static ThemeManager2 getInstance() {
        return INSTANCE;
    }

    /** The token's color resource id, or 0 when the app has none. */
    public static int lookupToken(String token) {
        if (token == null) {
            return 0;
        }
        Integer cached = RESOURCE_IDS.get(token);
        if (cached != null) {
            return cached;
        }
        Context context = AppContext.getAppContext();
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier(resourceName(token), "color", context.getPackageName());
        RESOURCE_IDS.put(token, id);
        return id;
    }

    private static String resourceName(String token) {
        StringBuilder builder = new StringBuilder(token.length() + 4);
        for (int i = 0; i < token.length(); i++) {
            char c = token.charAt(i);
            if (Character.isUpperCase(c)) {
                builder.append('_').append(Character.toLowerCase(c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** The token's color, or the default when the app has no such color. */
    public static int resolveColor(String token, int defaultColor) {
        int id = lookupToken(token);
        if (id == 0) {
            return defaultColor;
        }
        return AppContext.getAppContext().getResources().getColor(id, AppContext.getAppContext().getTheme());
    }

    /** The token's color; 0 (transparent) for an unknown token. */
    public static Integer getColor(String token) {
        return resolveColor(token, 0);
    }

    public static Integer getThemeColor(String token) {
        return resolveColor(token, 0);
    }

    /** Recomputes the theme: token colors are looked up again on their next use. */
    public void applyTheme() {
        RESOURCE_IDS.clear();
    }

    public int getColor(String token, int defaultColor) {
        return resolveColor(token, defaultColor);
    }
}
