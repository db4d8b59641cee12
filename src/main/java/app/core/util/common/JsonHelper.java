package app.core.util.common;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Null-safe reads and writes on fastjson objects, by key or by a dotted path such as
 * "action.value". A missing object, key or a value of another type gives null (false, 0 for
 * the primitive getters).
 */
public class JsonHelper {

    public static Object getValue(JSONObject json, String key) {
        return json == null || key == null ? null : json.get(key);
    }

    /** The value at the key; a dotted key that is not itself a key is read as a path. */
    public static String getString(JSONObject json, String key) {
        Object value = getValue(json, key);
        if (value == null && key != null && key.indexOf('.') > 0 && json != null && !json.containsKey(key)) {
            return getStringByPath(json, key);
        }
        return value == null ? null : value.toString();
    }

    public static String getStringValue(JSONObject json, String key) {
        return getString(json, key);
    }

    public static String getJsonString(JSONObject json, String key) {
        return getString(json, key);
    }

    public static String getStringOrEmpty(JSONObject json, String key) {
        String value = getString(json, key);
        return value == null ? "" : value;
    }

    /** Like org.json's optString: "" instead of null. */
    public static String optString(JSONObject json, String key) {
        return getStringOrEmpty(json, key);
    }

    /** Like getString, a dotted key that is not itself a key is read as a path. */
    public static boolean getBoolean(JSONObject json, String key) {
        Object value = getValue(json, key);
        if (value == null && key != null && key.indexOf('.') > 0 && json != null && !json.containsKey(key)) {
            String[] keys = key.split("\\.");
            value = getValue(parentOf(json, keys, false), keys[keys.length - 1]);
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    public static int getInt(JSONObject json, String key) {
        Object value = getValue(json, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        Object value = getValue(json, key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return getJSONObject(json, key);
    }

    public static JSONObject getObject(JSONObject json, String key) {
        return getJSONObject(json, key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        Object value = getValue(json, key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return getJSONArray(json, key);
    }

    /** The object holding the last key of the path, or null when the path breaks off. */
    private static JSONObject parentOf(JSONObject json, String[] keys, boolean create) {
        JSONObject current = json;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = current.get(keys[i]);
            if (!(next instanceof JSONObject)) {
                if (!create) {
                    return null;
                }
                next = new JSONObject();
                current.put(keys[i], next);
            }
            current = (JSONObject) next;
        }
        return current;
    }

    public static String getStringByPath(JSONObject json, String path) {
        if (json == null || path == null) {
            return null;
        }
        String[] keys = path.split("\\.");
        return getString(parentOf(json, keys, false), keys[keys.length - 1]);
    }

    public static JSONObject getJSONObjectByPath(JSONObject json, String path) {
        if (json == null || path == null) {
            return null;
        }
        String[] keys = path.split("\\.");
        return getJSONObject(parentOf(json, keys, false), keys[keys.length - 1]);
    }

    /** Sets the value at the dotted path, creating the objects on the way. */
    public static void putBoolean(JSONObject json, String path, boolean value) {
        if (json == null || path == null) {
            return;
        }
        String[] keys = path.split("\\.");
        parentOf(json, keys, true).put(keys[keys.length - 1], value);
    }

    /** A copy of the object with the key set; the original is left as it was. */
    public static JSONObject putString(JSONObject json, String key, String value) {
        JSONObject copy = json == null ? new JSONObject() : new JSONObject(new java.util.HashMap<String, Object>(json));
        copy.put(key, value);
        return copy;
    }

    /**
     * The object at the dotted path, whose steps may index an array ("nodes[0].data.action"); null
     * when the path breaks off.
     */
    public static JSONObject optJSONObject(JSONObject json, String path) {
        if (json == null || path == null) {
            return null;
        }
        Object current = json;
        for (String key : path.split("\\.")) {
            if (!(current instanceof JSONObject)) {
                return null;
            }
            int bracket = key.indexOf('[');
            if (bracket > 0 && key.endsWith("]")) {
                Object array = ((JSONObject) current).get(key.substring(0, bracket));
                int index;
                try {
                    index = Integer.parseInt(key.substring(bracket + 1, key.length() - 1));
                } catch (NumberFormatException e) {
                    return null;
                }
                if (!(array instanceof JSONArray) || index < 0 || index >= ((JSONArray) array).size()) {
                    return null;
                }
                current = ((JSONArray) array).get(index);
            } else {
                current = ((JSONObject) current).get(key);
            }
        }
        return current instanceof JSONObject ? (JSONObject) current : null;
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return getJSONArray(json, key);
    }

    /** The object at the dotted path, whose steps may index an array ("nodes[0]"); null when it breaks off. */
    public static JSONObject findJSONObject(JSONObject json, String path) {
        return optJSONObject(json, path);
    }

    public static JSONObject getJsonObjectByPath(JSONObject json, String path) {
        return optJSONObject(json, path);
    }

    /** The int at the dotted path; 0 when the path breaks off or the value is not a number. */
    public static int getIntByPath(JSONObject json, String path) {
        if (json == null || path == null) {
            return 0;
        }
        String[] keys = path.split("\\.");
        return getInt(parentOf(json, keys, false), keys[keys.length - 1]);
    }

    /** The boolean at the dotted path; false when the path breaks off. */
    public static boolean getBooleanByPath(JSONObject json, String path) {
        if (json == null || path == null) {
            return false;
        }
        String[] keys = path.split("\\.");
        return getBoolean(parentOf(json, keys, false), keys[keys.length - 1]);
    }

    /** Sets the value at the dotted path in place, creating the objects on the way. */
    public static void put(JSONObject json, String path, Object value) {
        if (json == null || path == null) {
            return;
        }
        String[] keys = path.split("\\.");
        parentOf(json, keys, true).put(keys[keys.length - 1], value);
    }

    /** Sets the value at the dotted path (see {@link #put}) and returns the object; null stays null. */
    public static JSONObject setValue(JSONObject json, String path, Object value) {
        put(json, path, value);
        return json;
    }

    /** The JSON object or array at the key, or null when there is none or the value is of another type. */
    public static com.alibaba.fastjson.JSON getJSON(JSONObject json, String key) {
        Object value = getValue(json, key);
        return value instanceof com.alibaba.fastjson.JSON ? (com.alibaba.fastjson.JSON) value : null;
    }

    /** Whether text is a JSON object or array (parses as one). */
    public static boolean isValidJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            Object value = com.alibaba.fastjson.JSON.parse(text);
            return value instanceof com.alibaba.fastjson.JSONObject || value instanceof com.alibaba.fastjson.JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    /** The text at a dotted path such as "data.nodes[0].data.popCount"; null when it is missing. */
    public static String getByPath(JSONObject json, String path) {
        return getStringByPath(json, path);
    }
}
