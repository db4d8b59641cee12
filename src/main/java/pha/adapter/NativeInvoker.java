package pha.adapter;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.error.PHAErrorType;

import pha.jsworker.BaseActivity2;
import pha.page.PageInfo;

/**
 * Runs a PHA call "module.method" on the native side; the outcome comes back later through the
 * InvokeCallback. The host app sets it on PhaRuntime.
 */
public interface NativeInvoker {

    void invoke(PageInfo page, BaseActivity2 engine, String module, String method, JSONObject data, InvokeCallback callback);

    interface InvokeCallback {
        void onFail(PHAErrorType errorType, String message);

        void onSuccess(JSONObject result);
    }
}
