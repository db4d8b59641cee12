// Stand-in for Alibaba's JSI context (com.alibaba.jsi.standard), run on Mozilla Rhino
// (org.mozilla:rhino) in interpreted mode: one global scope, scripts and calls run on the calling thread.
package com.alibaba.jsi.standard;

import com.alibaba.jsi.standard.js.JSFunction;
import com.alibaba.jsi.standard.js.JSValue;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class JSContext {
    private final JSEngine engine;
    private final String name;
    private ScriptableObject scope;
    private boolean disposed;

    JSContext(JSEngine engine, String name) {
        this.engine = engine;
        this.name = name;
        Context cx = enter();
        try {
            this.scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    public static Context enter() {
        Context cx = Context.enter();
        // Android can't load generated classes: always interpret.
        cx.setOptimizationLevel(-1);
        return cx;
    }

    public JSEngine getEngine() {
        return engine;
    }

    public String getName() {
        return name;
    }

    public Scriptable getScope() {
        return scope;
    }

    /** Runs a script; a script error is thrown as a RuntimeException carrying the JS message. */
    public JSValue executeJS(String script, String sourceName) {
        checkAlive();
        Context cx = enter();
        try {
            Object result = cx.evaluateString(scope, script, sourceName == null ? name : sourceName, 1, null);
            return new JSValue(this, result);
        } finally {
            Context.exit();
        }
    }

    public JSValue globalObject() {
        return new JSValue(this, scope);
    }

    public JSValue getGlobal(String key) {
        checkAlive();
        Object value = ScriptableObject.getProperty(scope, key);
        if (value == Scriptable.NOT_FOUND || value instanceof Undefined) {
            return null;
        }
        return value instanceof Function ? new JSFunction(this, (Function) value) : new JSValue(this, value);
    }

    public void setGlobal(String key, JSValue value) {
        checkAlive();
        ScriptableObject.putProperty(scope, key, value == null ? null : value.getRaw());
    }

    public void deleteGlobal(String key) {
        if (scope != null) {
            ScriptableObject.deleteProperty(scope, key);
        }
    }

    /** Calls a JS function with Java arguments (strings, numbers, booleans or JSValues). */
    public JSValue call(JSValue function, Object... args) {
        checkAlive();
        Object raw = function == null ? null : function.getRaw();
        if (!(raw instanceof Function)) {
            throw new IllegalArgumentException("not a function");
        }
        Context cx = enter();
        try {
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++) {
                Object arg = args[i];
                jsArgs[i] = arg instanceof JSValue ? ((JSValue) arg).getRaw() : Context.javaToJS(arg, scope);
            }
            Object result = ((Function) raw).call(cx, scope, scope, jsArgs);
            return new JSValue(this, result);
        } finally {
            Context.exit();
        }
    }

    public synchronized boolean isDisposed() {
        return disposed;
    }

    public synchronized void dispose() {
        if (!disposed) {
            disposed = true;
            scope = null;
            engine.onContextDisposed();
        }
    }

    private void checkAlive() {
        if (isDisposed()) {
            throw new IllegalStateException("context " + name + " is disposed");
        }
    }
}
