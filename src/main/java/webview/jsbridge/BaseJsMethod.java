package webview.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * A group of native methods a page can call (each public method taking a JSONObject). The host
 * that dispatched the call sets itself, the page's callback function and the request id; the
 * method answers once through one of the callback forms.
 */
public class BaseJsMethod {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILURE = -1;
    public static final int CODE_FAIL_PARAM = -2;
    public static final int CODE_FAIL_CANCEL = -3;
    public static final int CODE_FAIL_OTHER = -4;

    public BaseJsHost jsObject;
    public String callbackApi;
    public String requestId;

    /** The context the method was made with (used while no page host is set). */
    public Context initContext;

    public BaseJsMethod() {
    }

    public BaseJsMethod(Context context) {
        this.initContext = context;
    }

    public void setJsObject(BaseJsHost jsObject) {
        this.jsObject = jsObject;
    }

    public void setCallbackApi(String callbackApi) {
        this.callbackApi = callbackApi;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

    public IWebView getIWebView() {
        return jsObject == null ? null : jsObject.getIWebView();
    }

    public Activity getActivity() {
        return jsObject == null ? null : jsObject.getActivity2();
    }

    public Context getContext() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity;
        }
        Context hostContext = jsObject == null || jsObject.contextRef == null ? null : jsObject.contextRef.get();
        return hostContext != null ? hostContext : initContext;
    }

    public IJsApiProxy getIJsApiProxy() {
        IWebView webView = getIWebView();
        return webView == null ? null : webView.getIJsApiProxy();
    }

    public void callbackSuccess() {
        callback(CODE_SUCCESS, "success", null);
    }

    public void callbackSuccess(Object data) {
        callback(CODE_SUCCESS, "success", data);
    }

    public void callbackSuccess(String key, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        callback(CODE_SUCCESS, "success", data);
    }

    public void callbackFailure(String msg) {
        callback(CODE_FAILURE, msg, null);
    }

    public void callbackFailParam() {
        callback(CODE_FAIL_PARAM, "param error", null);
    }

    public void callbackFailCancel() {
        callback(CODE_FAIL_CANCEL, "cancel", null);
    }

    public void callbackFailOther(String msg) {
        callback(CODE_FAIL_OTHER, msg, null);
    }

    /** Calls the page's function callbackApi with an answer for requestId; the page's return value goes to resultCallback. */
    public void callJs(String callbackApi, String requestId, int code, Object data, String msg, android.webkit.ValueCallback resultCallback) {
        new CallbackParams(msg, code, requestId, data).invokeJs(getIWebView(), callbackApi, resultCallback);
    }

    private void callback(int code, String msg, Object data) {
        new CallbackParams(msg, code, requestId, data).invokeJs(getIWebView(), callbackApi, null);
    }
}
