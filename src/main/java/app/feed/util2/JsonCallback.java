/*
 * Callback interface that receives a single fastjson JSONObject result.
 */
package app.feed.util2;

import com.alibaba.fastjson.JSONObject;

public interface JsonCallback {
    void onJsonResult(JSONObject result);
}
