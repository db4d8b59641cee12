package pha.jsworker.engine;

import com.alibaba.jsi.standard.JSContext;
import com.alibaba.jsi.standard.JSEngine;
import com.alibaba.jsi.standard.js.EngineScope;
import com.alibaba.jsi.standard.js.JSFunction;
import com.alibaba.jsi.standard.js.JSValue;

import java.util.ArrayList;
import java.util.List;

import app.logging.core.Logger2;
import pha.jsworker.HotVideoPageView;

/**
 * One JS runtime + context of a PHA worker. Lives on the worker's thread: created there, used
 * there and released there (JsEngineReleaseTask).
 */
public class JsEngine {
    public static final String TAG = "PHA.JsEngine";
    /** The global JS function native messages are delivered to (defined by the provider script). */
    public static final String MESSAGE_ENTRY = "__pha_on_message__";

    public JSEngine runtime;
    public EngineScope scope;
    public JSContext context;
    public JSValue global;
    public final List<JSFunction> functions = new ArrayList<>();
    public JSValue callbackValue;
    public final JsErrorSink errorSink;

    public JsEngine(String name, JsErrorSink errorSink) {
        this.errorSink = errorSink;
        this.runtime = JSEngine.createInstance(name);
        this.scope = new EngineScope(runtime);
        this.context = runtime.createContext(name);
        this.global = context.globalObject();
        Logger2.debug(TAG, "js engine instance created " + name);
    }

    public boolean isAlive() {
        return context != null && !context.isDisposed();
    }

    /** Runs a script; a script error goes to the error sink. */
    public void evaluate(String script) {
        if (!isAlive() || script == null) {
            return;
        }
        try {
            context.executeJS(script, null);
        } catch (Throwable e) {
            reportError(e);
        }
    }

    /** Sets a global native function that calls handler. */
    public void registerFunction(String name, HotVideoPageView handler) {
        if (!isAlive()) {
            return;
        }
        JSContext jsContext = context;
        JSFunction function = new JSFunction(jsContext, args -> {
            try {
                return handler.handle(new JsArgs(jsContext, args));
            } catch (Throwable e) {
                reportError(e);
                return null;
            }
        }, name);
        context.setGlobal(name, function);
        functions.add(function);
    }

    /** Delivers a JSON message to the scripts' message entry. */
    public void dispatch(String json) {
        if (!isAlive()) {
            return;
        }
        if (!(callbackValue instanceof JSFunction) || callbackValue.isDeleted()) {
            callbackValue = context.getGlobal(MESSAGE_ENTRY);
        }
        if (!(callbackValue instanceof JSFunction)) {
            Logger2.error(TAG, "no message entry, dropped " + json);
            return;
        }
        call(callbackValue, json);
    }

    /** Calls a JS function; a script error goes to the error sink. */
    public void call(JSValue function, Object... args) {
        if (!isAlive() || function == null || function.isDeleted()) {
            return;
        }
        try {
            context.call(function, args);
        } catch (Throwable e) {
            reportError(e);
        }
    }

    private void reportError(Throwable e) {
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        Logger2.error(TAG, message);
        if (errorSink != null) {
            errorSink.reportError(message);
        }
    }
}
