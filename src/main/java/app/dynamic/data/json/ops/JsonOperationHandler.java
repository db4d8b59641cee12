package app.dynamic.data.json.ops;

import com.alibaba.fastjson.JSONObject;

/** One kind of change ("init", "update", "delete") applied to a key of a card's JSON data. */
public interface JsonOperationHandler {

    void apply(JSONObject target, String key, Object value);
}
