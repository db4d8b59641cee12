package velsaro.compute;

import com.alibaba.fastjson.JSONObject;
import com.tmall.android.dai.DAICallback;

import java.util.Map;

/** Passes the end of a compute run started by model name on to the task's callback. */
public class DaiComputeCallback implements DAICallback {
    private final RequestCallback callback;
    private final String taskName;

    public DaiComputeCallback(RequestCallback callback, String taskName) {
        this.callback = callback;
        this.taskName = taskName;
    }

    @Override
    public void onSuccess(Map<String, Object> result) {
        callback.onSuccess(taskName, result == null ? new JSONObject() : new JSONObject(result));
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        callback.onError(taskName, errorCode, errorMsg, new JSONObject());
    }
}
