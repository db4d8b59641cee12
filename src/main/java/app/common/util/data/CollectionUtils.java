package app.common.util.data;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** Map helpers of the behaviour reporter: "k=v" args, copies and string reads. */
public class CollectionUtils {

    /** The map's entries as "k=v" strings (null keys skipped); none for a null map. */
    public static String[] toArgs(Map<?, ?> map) {
        if (map == null || map.isEmpty()) {
            return new String[0];
        }
        java.util.ArrayList<String> args = new java.util.ArrayList<>(map.size());
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            args.add(e.getKey() + "=" + (e.getValue() == null ? "" : String.valueOf(e.getValue())));
        }
        return args.toArray(new String[0]);
    }

    /** A mutable copy of the map (empty for null). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static HashMap toHashMap(Map map) {
        return map == null ? new HashMap() : new HashMap(map);
    }

    /** The value under key as a string; "" when the map or the value is missing. */
    public static String getString(Map<?, ?> map, String key) {
        if (map == null || key == null) {
            return "";
        }
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** True when every string is non-empty. */
    public static boolean allNotEmpty(String... values) {
        if (values == null) {
            return false;
        }
        for (String v : values) {
            if (TextUtils.isEmpty(v)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The show id in an scm string ("a.b.c.d" whose parts may hold "show_&lt;id&gt;"); "" when none.
     */
    public static String extractShowId(String scm) {
        if (TextUtils.isEmpty(scm)) {
            return "";
        }
        for (String part : scm.split("\\.")) {
            int i = part.indexOf("show_");
            if (i >= 0 && part.length() > i + 5) {
                return part.substring(i + 5);
            }
        }
        return "";
    }
}
