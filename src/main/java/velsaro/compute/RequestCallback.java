package velsaro.compute;

import com.alibaba.fastjson.JSONObject;

/** Told how an on-device compute run (a model, by name or by alias) ended. */
public interface RequestCallback {
    void onSuccess(String taskName, JSONObject result);

    void onError(String taskName, String errorCode, String errorMsg, JSONObject result);
}
