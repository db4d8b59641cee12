package webview.jsbridge;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The answer of a native method to the page: code (0 for success), message, the request it
 * answers and the data, handed to the page's callback function as one JSON object.
 */
public class CallbackParams {
    public final String msg;
    public final int code;
    public final String requestId;
    public final Object data;

    public CallbackParams(String msg, int code, String requestId, Object data) {
        this.msg = msg;
        this.code = code;
        this.requestId = requestId;
        this.data = data;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg == null ? "" : msg);
            json.put("requestId", requestId == null ? "" : requestId);
            if (data != null) {
                json.put("data", toJsonValue(data));
            }
        } catch (JSONException e) {
            // the keys are fixed strings; nothing to add
        }
        return json;
    }

    /** Calls the page's callback function with this answer. */
    public void invokeJs(IWebView webView, String callbackApi, ValueCallback<String> resultCallback) {
        if (webView == null || TextUtils.isEmpty(callbackApi)) {
            return;
        }
        webView.evaluateJavascript("javascript:" + callbackApi + "(" + toJson().toString() + ")", resultCallback);
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value instanceof JSONObject || value instanceof JSONArray || value instanceof String
                || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Map) {
            return new JSONObject(JSON.toJSONString(value));
        }
        String text = JSON.toJSONString(value);
        return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
    }
}
