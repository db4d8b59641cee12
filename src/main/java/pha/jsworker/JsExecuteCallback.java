/*
 * Collects the outcome of a native call into the results list it was given and hands that list
 * back on the power manager's worker handler. Failure adds the error's string form, and success
 * adds the result as a JSON string. Both paths then post a PowerManager2.ResultTask carrying the
 * list and both callbacks.
 */
package pha.jsworker;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.error.PHAErrorType;

import java.util.ArrayList;

import pha.adapter.NativeInvoker.InvokeCallback;
import pha.error.PhaErrorInfo;

public class JsExecuteCallback implements InvokeCallback {
    public final PowerManager2 owner;
    public final ArrayList results;
    public final HomeModule successCallback;
    public final HomeModule failCallback;

    public JsExecuteCallback(PowerManager2 powerManager, ArrayList list, HomeModule successCallback, HomeModule failCallback) {
        this.owner = powerManager;
        this.results = list;
        this.successCallback = successCallback;
        this.failCallback = failCallback;
    }

    @Override
    public void onFail(PHAErrorType errorType, String message) {
        PhaErrorInfo phaErrorInfo = new PhaErrorInfo(errorType, message);
        results.add(phaErrorInfo.toString());
        PowerManager2 instance = owner;
        // On failure the fail callback goes in the first position and the success callback in the
        // second. onSuccess swaps them, so ResultTask always gets the callback matching the
        // outcome first.
        HomeModule first = failCallback;
        HomeModule second = successCallback;
        ArrayList list = results;
        // owner.worker is null once JsEngineReleaseTask has run; the result is then dropped.
        android.os.Handler worker = instance.worker;
        if (worker == null) {
            return;
        }
        worker.post(new PowerManager2.ResultTask(instance, first, second, list));
    }

    @Override
    public void onSuccess(JSONObject result) {
        // A null result adds no entry but still posts a task.
        if (result != null) {
            results.add(result.toJSONString());
        }
        PowerManager2 instance = owner;
        HomeModule first = successCallback;
        HomeModule second = failCallback;
        ArrayList list = results;
        // The handler is read once into a local, so the null check and the post use the same value
        // even if a release runs in between.
        android.os.Handler worker = instance.worker;
        if (worker == null) {
            return;
        }
        worker.post(new PowerManager2.ResultTask(instance, first, second, list));
    }
}
