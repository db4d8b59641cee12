package app.main.pha.provider.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.pha.sdk.core.bridge.PhaBridgeUtils;
import web.bridge.core.api.BridgeDispatcher;

/** Hands a bridge call's JSON result to the PHA page's callback. */
public class FeedSuccessCallback implements BridgeDispatcher.SuccessCallback {

    private final PhaBridgeUtils.PhaBridgeCallback callback;

    public FeedSuccessCallback(PhaBridgeUtils.PhaBridgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json;
        try {
            json = result == null || result.isEmpty() ? new JSONObject() : JSON.parseObject(result);
        } catch (Exception e) {
            json = new JSONObject();
            json.put("result", result);
        }
        callback.onSuccess(json);
    }
}
