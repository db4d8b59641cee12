package app.dynamic.data.json.ops;

import com.alibaba.fastjson.JSONObject;

/** Sets the key, replacing any value it had. */
public class JsonUpdateHandler implements JsonOperationHandler {

    @Override
    public void apply(JSONObject target, String key, Object value) {
        if (target != null) {
            target.put(key, value);
        }
    }
}
