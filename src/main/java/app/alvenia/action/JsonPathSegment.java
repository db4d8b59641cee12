package app.alvenia.action;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One key of a dotted JSON path such as "a.b.c": reads the value under its name from an object,
 * or from each object of a list. Array steps ("b[]", "c[2]") are subclasses.
 */
public class JsonPathSegment {

    public final String name;

    public JsonPathSegment(String name) {
        this.name = name;
    }

    /** The value under this name, or null for a null object. */
    public Object getValue(JSONObject object) {
        return object == null ? null : object.get(name);
    }

    /** The values under this name of every object of the list; missing values are left out. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getValues(List<JSONObject> objects) {
        if (objects == null) {
            return null;
        }
        List<T> values = new ArrayList<>();
        for (JSONObject object : objects) {
            Object value = getValue(object);
            if (value != null) {
                values.add((T) value);
            }
        }
        return values;
    }

    public <T> List<T> apply(List<JSONObject> objects) {
        return getValues(objects);
    }
}
