package app.dynamic.data.json.ops;

import com.alibaba.fastjson.JSONObject;

/** Sets the key only when it has no value yet. */
public class JsonInitHandler implements JsonOperationHandler {

    @Override
    public void apply(JSONObject target, String key, Object value) {
        if (target != null && !target.containsKey(key)) {
            target.put(key, value);
        }
    }
}
