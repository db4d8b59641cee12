/*
 * Tears down a worker's JavaScript engine and unhooks its power manager. When the context exists
 * and is not yet disposed, it drops the global, detaches and deletes each stored function, deletes
 * the callback value and disposes the context. The runtime and its scope are released only once no
 * context is left on the runtime. The engine reference is cleared whether or not that cleanup ran.
 * Clearing powerManager.worker makes later JsExecuteCallback results drop instead of being posted.
 */
package pha.jsworker;

import com.alibaba.jsi.standard.JSContext;
import com.alibaba.jsi.standard.js.EngineScope;
import com.alibaba.jsi.standard.js.JSFunction;
import com.alibaba.jsi.standard.js.JSValue;

import java.util.Objects;

import app.logging.core.Logger2;
import pha.jsworker.engine.JsEngine;

public class JsEngineReleaseTask implements Runnable {
    public final BaseActivity2 engine;

    public JsEngineReleaseTask(BaseActivity2 context) {
        this.engine = context;
    }

    @Override
    public void run() {
        if (this.engine.jsEngine != null) {
            JsEngine jsEngine = this.engine.jsEngine;
            Objects.requireNonNull(jsEngine);
            Logger2.debug(JsEngine.TAG, "js engine instance release ");
            JSContext context = jsEngine.context;
            // A null or already disposed context skips all the cleanup below, but the engine
            // reference is still cleared afterwards.
            if (context != null && !context.isDisposed()) {
                jsEngine.global = null;
                for (JSFunction function : jsEngine.functions) {
                    if (function != null) {
                        // Each function is detached from the context and then deleted, while the
                        // context is still live.
                        function.detachJSCallback(jsEngine.context);
                        function.detach(jsEngine.context);
                        function.delete();
                    }
                }
                JSValue callbackValue = jsEngine.callbackValue;
                if (callbackValue != null) {
                    callbackValue.delete();
                }
                JSContext currentContext = jsEngine.context;
                if (currentContext != null) {
                    currentContext.dispose();
                }
                // The runtime can host several contexts. With a count of 1 before this dispose it
                // reaches 0 here, so the scope is exited and the runtime is disposed as well.
                if (jsEngine.runtime.getContextCount() == 0) {
                    EngineScope engineScope = jsEngine.scope;
                    if (engineScope != null) {
                        engineScope.exit();
                    }
                    jsEngine.scope = null;
                    jsEngine.runtime.dispose();
                    jsEngine.runtime = null;
                }
            }
            this.engine.jsEngine = null;
        }
        PowerManager2 instance = this.engine.powerManager;
        if (instance != null) {
            instance.worker = null;
            this.engine.powerManager = null;
        }
        Logger2.info(BaseActivity2.TAG, "released.");
    }
}
