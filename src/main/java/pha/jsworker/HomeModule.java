package pha.jsworker;

import com.alibaba.jsi.standard.js.JSValue;

import java.util.List;

import pha.jsworker.engine.JsEngine;

/**
 * A JS callback function a worker script handed to native code (success or fail of one call).
 * It is called at most once on the worker thread, then released.
 */
public class HomeModule {
    public final JsEngine jsEngine;
    public JSValue function;

    public HomeModule(JsEngine jsEngine, JSValue function) {
        this.jsEngine = jsEngine;
        this.function = function;
    }

    public void call(List<?> args) {
        if (function != null && jsEngine != null) {
            jsEngine.call(function, args == null ? new Object[0] : args.toArray());
        }
    }

    public void release() {
        if (function != null) {
            function.delete();
            function = null;
        }
    }
}
