package pha.jsworker;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.jsi.standard.js.JSValue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.logging.core.Logger2;
import pha.jsworker.engine.JsEngine;
import pha.page.PageInfo;

/**
 * A PHA worker: a JS engine on its own thread that runs a page's worker script. Its scripts reach
 * native code through __pha_bridge__ (answers come back as messages to pageEngine), __pha_invoke__
 * (answers go to JS functions) and __pha_manifest__; native messages arrive through handle().
 */
public class BaseActivity2 {
    public static final String TAG = "PHA.Worker";

    public final PageInfo page;
    public final CountDownLatch initLatch = new CountDownLatch(1);
    public final HandlerThread thread;
    public final Handler handler;
    public JsEngine jsEngine;
    public PowerManager2 powerManager;
    private boolean released;

    public BaseActivity2(PageInfo page) {
        this(page, null);
    }

    /**
     * pageEngine gets the answers of __pha_bridge__ calls; null means this worker itself.
     */
    public BaseActivity2(PageInfo page, BaseActivity2 pageEngine) {
        this.page = page;
        this.thread = new HandlerThread(TAG);
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
        this.powerManager = new PowerManager2(this, handler);
        BaseActivity2 answers = pageEngine == null ? this : pageEngine;
        handler.post(() -> createEngine(answers));
        handler.post(new JsEnvInitTask(this));
    }

    private void createEngine(BaseActivity2 pageEngine) {
        jsEngine = new JsEngine(TAG, new JsErrorReporter(this));
        jsEngine.registerFunction("__pha_bridge__", new NativeCallHandler(this, pageEngine));
        jsEngine.registerFunction("__pha_manifest__", new ManifestHandler(this));
        jsEngine.registerFunction("__pha_invoke__", jsArgs -> {
            PowerManager2 manager = powerManager;
            if (manager == null) {
                return null;
            }
            JSONObject data = null;
            try {
                data = JSON.parseObject(jsArgs.getString(2));
            } catch (Throwable e) {
                Logger2.error(TAG, "bad params " + jsArgs.getString(2));
            }
            JSValue success = jsArgs.getValue(3);
            JSValue fail = jsArgs.getValue(4);
            manager.invoke(jsArgs.getString(0), jsArgs.getString(1), data,
                    success == null ? null : new HomeModule(jsEngine, success),
                    fail == null ? null : new HomeModule(jsEngine, fail));
            return null;
        });
    }

    /** Runs a script at once; call it on the worker thread. */
    public void evaluate(String script) {
        if (jsEngine != null) {
            jsEngine.evaluate(script);
        }
    }

    /** Runs a script (the worker's own code) on the worker thread, after the environment is set up. */
    public void executeScript(String script) {
        post(() -> evaluate(script));
    }

    /** Delivers a native message to the worker's scripts. */
    public void handle(JSONObject message) {
        if (message == null) {
            return;
        }
        String json = message.toJSONString();
        post(() -> {
            if (jsEngine != null) {
                jsEngine.dispatch(json);
            }
        });
    }

    /** Waits until the environment scripts ran; false on time-out. */
    public boolean awaitReady(long timeoutMs) {
        try {
            return initLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Tears the engine down on the worker thread, then ends the thread. */
    public synchronized void release() {
        if (released) {
            return;
        }
        released = true;
        handler.post(new JsEngineReleaseTask(this));
        thread.quitSafely();
    }

    private synchronized void post(Runnable task) {
        if (!released) {
            handler.post(task);
        }
    }
}
