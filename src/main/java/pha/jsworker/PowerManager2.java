package pha.jsworker;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.error.PHAErrorType;

import java.util.ArrayList;

import pha.PhaRuntime;
import pha.adapter.NativeInvoker;

/**
 * Runs a worker's "module.method" calls that carry JS success/fail functions; the results are
 * posted back to the worker thread (worker) and handed to the matching function there.
 */
public class PowerManager2 {
    public final BaseActivity2 engine;
    /** The worker thread's handler; null once the worker is released. */
    public Handler worker;

    public PowerManager2(BaseActivity2 engine, Handler worker) {
        this.engine = engine;
        this.worker = worker;
    }

    public void invoke(String module, String method, JSONObject data, HomeModule success, HomeModule fail) {
        JsExecuteCallback callback = new JsExecuteCallback(this, new ArrayList(), success, fail);
        NativeInvoker nativeInvoker = PhaRuntime.getInstance().getNativeInvoker();
        if (nativeInvoker == null) {
            callback.onFail(PHAErrorType.REFERENCE_ERROR, "no native invoker for " + module + "." + method);
            return;
        }
        try {
            nativeInvoker.invoke(engine.page, engine, module, method, data == null ? new JSONObject() : data, callback);
        } catch (Throwable e) {
            callback.onFail(PHAErrorType.UNKNOWN_ERROR, e.getMessage());
        }
    }

    /**
     * Calls the function matching the outcome (first) with the results, then releases both.
     */
    public static class ResultTask implements Runnable {
        public final PowerManager2 owner;
        public final HomeModule first;
        public final HomeModule second;
        public final ArrayList results;

        public ResultTask(PowerManager2 owner, HomeModule first, HomeModule second, ArrayList results) {
            this.owner = owner;
            this.first = first;
            this.second = second;
            this.results = results;
        }

        @Override
        public void run() {
            if (first != null) {
                first.call(results);
                first.release();
            }
            if (second != null) {
                second.release();
            }
        }
    }
}
