package app.alvenia.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An array step with empty brackets ("b[]"): reads the array under the name, and over a list of
 * objects joins the elements of all their arrays into one list.
 */
public class JsonPathNode extends JsonPathSegment {

    public JsonPathNode(String part) {
        super(part.substring(0, part.indexOf('[')));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> getValues(List<JSONObject> objects) {
        if (objects == null) {
            return null;
        }
        List<T> values = new ArrayList<>();
        for (JSONObject object : objects) {
            Object value = getValue(object);
            if (value instanceof JSONArray) {
                for (Object element : (JSONArray) value) {
                    if (element != null) {
                        values.add((T) element);
                    }
                }
            }
        }
        return values;
    }
}
