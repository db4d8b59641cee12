/*
 * Turns the outcome of one native call into a message for the page engine. Each callback builds a
 * JSON object with the callbackId this responder was created with, a param and a status of
 * "success" or "fail", and hands it to handler.pageEngine.handle.
 */
package pha.jsworker;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.error.PHAErrorType;

import pha.adapter.NativeInvoker.InvokeCallback;
import pha.error.PhaErrorInfo;

public class JsCallbackResponder implements InvokeCallback {
    public final NativeCallHandler handler;
    public final String callbackId;

    public JsCallbackResponder(NativeCallHandler handler, String callbackId) {
        this.handler = handler;
        this.callbackId = callbackId;
    }

    @Override
    public void onFail(PHAErrorType errorType, String message) {
        PhaErrorInfo phaErrorInfo = new PhaErrorInfo(errorType, message);
        JSONObject fastJson = new JSONObject();
        fastJson.put("callbackId", callbackId);
        // The error goes into param as its string form, while onSuccess puts the result object in
        // as is.
        fastJson.put("param", phaErrorInfo.toString());
        fastJson.put("status", "fail");
        handler.pageEngine.handle(fastJson);
    }

    @Override
    public void onSuccess(JSONObject result) {
        JSONObject fastJson = new JSONObject();
        fastJson.put("callbackId", callbackId);
        fastJson.put("param", result);
        fastJson.put("status", "success");
        handler.pageEngine.handle(fastJson);
    }
}
