package app.dynamic.data.json.ops;

import com.alibaba.fastjson.JSONObject;

/** Removes the key; the value is ignored. */
public class JsonDeleteHandler implements JsonOperationHandler {

    @Override
    public void apply(JSONObject target, String key, Object value) {
        if (target != null) {
            target.remove(key);
        }
    }
}
