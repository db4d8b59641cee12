package app.core.action.jsonpath;

import com.alibaba.fastjson.JSONObject;

/**
 * One part of a dot-separated json path: the value under a key of an object ("a" in "a.b").
 */
public class KeySegment {

    /** The path part as written. */
    public final String path;
    /** The key the part names (the part without any brackets). */
    public final String key;

    public KeySegment(String path) {
        this.path = path;
        int bracket = path.indexOf('[');
        this.key = bracket >= 0 ? path.substring(0, bracket) : path;
    }

    /** The value this part names in the given object; null for a null object or a missing key. */
    public Object resolve(JSONObject object) {
        return object == null ? null : object.get(key);
    }

    @Override
    public String toString() {
        return path;
    }
}
