// Stand-in for Alibaba's JSI function (com.alibaba.jsi.standard.js) on Mozilla Rhino: either a JS
// function got from a script, or a native function backed by a JSCallback.
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class JSFunction extends JSValue {
    private JSCallback callback;
    private String name;

    public JSFunction(JSContext context, Function function) {
        super(context, function);
    }

    public JSFunction(JSContext context, JSCallback callback, String name) {
        super(context, null);
        this.callback = callback;
        this.name = name;
        this.raw = new NativeFunction();
    }

    public String getName() {
        return name;
    }

    /** Native calls after this return undefined. */
    public void detachJSCallback(JSContext jsContext) {
        callback = null;
    }

    /** Removes the global binding this native function was set under. */
    public void detach(JSContext jsContext) {
        if (name != null && jsContext != null && !jsContext.isDisposed()) {
            jsContext.deleteGlobal(name);
        }
    }

    private class NativeFunction extends BaseFunction {
        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            JSCallback cb = callback;
            if (cb == null) {
                return Undefined.instance;
            }
            Object result = cb.onCallFunction(args);
            return result == null ? Undefined.instance : Context.javaToJS(result, scope);
        }

        @Override
        public String getFunctionName() {
            return name == null ? "" : name;
        }
    }
}
