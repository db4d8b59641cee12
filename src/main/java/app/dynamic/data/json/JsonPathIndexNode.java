package app.dynamic.data.json;

import app.alvenia.action.JsonPathSegment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * An indexed array step ("c[2]"): the element at the index of the array under the name, or null
 * when there is no array or the index is out of range.
 */
public class JsonPathIndexNode extends JsonPathSegment {

    public final int index;

    public JsonPathIndexNode(String part) {
        super(part.substring(0, part.indexOf('[')));
        this.index = Integer.parseInt(part.substring(part.indexOf('[') + 1, part.indexOf(']')).trim());
    }

    @Override
    public Object getValue(JSONObject object) {
        Object value = super.getValue(object);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            return index >= 0 && index < array.size() ? array.get(index) : null;
        }
        return null;
    }
}
