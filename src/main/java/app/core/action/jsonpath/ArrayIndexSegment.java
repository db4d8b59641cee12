package app.core.action.jsonpath;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A path part naming one element of an array ("a[2]": element 2 of the array under "a").
 */
public class ArrayIndexSegment extends KeySegment {

    /** The element's index; -1 when the brackets hold no number. */
    public final int index;

    public ArrayIndexSegment(String path) {
        super(path);
        int open = path.indexOf('[');
        int close = path.indexOf(']', open + 1);
        int parsed = -1;
        if (open >= 0 && close > open) {
            try {
                parsed = Integer.parseInt(path.substring(open + 1, close).trim());
            } catch (NumberFormatException e) {
                parsed = -1;
            }
        }
        this.index = parsed;
    }

    /** The element at index of the array under the key; null when there is no such element. */
    @Override
    public Object resolve(JSONObject object) {
        Object value = super.resolve(object);
        if (!(value instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) value;
        return index >= 0 && index < array.size() ? array.get(index) : null;
    }
}
