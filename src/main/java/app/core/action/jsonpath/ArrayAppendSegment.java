package app.core.action.jsonpath;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A path part with empty brackets ("a[]"): the array under the key as a whole, the place new
 * elements are appended to.
 */
public class ArrayAppendSegment extends KeySegment {

    public ArrayAppendSegment(String path) {
        super(path);
    }

    /** The array under the key; null when the key holds no array. */
    @Override
    public Object resolve(JSONObject object) {
        Object value = super.resolve(object);
        return value instanceof JSONArray ? value : null;
    }
}
