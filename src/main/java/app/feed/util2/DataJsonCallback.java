/*
 * Passes a finished request's data JSON to a callback as a fastjson JSONObject, after converting
 * it to a string and parsing it again. The callback is skipped when it is null.
 */
package app.feed.util2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import t.d.b.e_2;
import t.d.b.i_2;

public final class DataJsonCallback implements e_2 {

    public final JsonCallback callback;

    public DataJsonCallback(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(i_2 result, Object obj) {
        String json;
        try {
            json = result.a.getDataJsonObject().toString();
        } catch (Exception e) {
            e.printStackTrace();
            // For example, null data throws here, so the callback receives an empty object rather
            // than null.
            json = "{}";
        }
        final JsonCallback callback = this.callback;
        if (callback != null) {
            final JSONObject jsonObject = JSON.parseObject(json);
            callback.onJsonResult(jsonObject);
        }
    }
}
