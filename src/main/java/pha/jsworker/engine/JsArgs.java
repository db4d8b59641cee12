package pha.jsworker.engine;

import com.alibaba.jsi.standard.JSContext;
import com.alibaba.jsi.standard.js.JSFunction;
import com.alibaba.jsi.standard.js.JSValue;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Undefined;

/**
 * The arguments of one JS call into a native function.
 */
public class JsArgs {
    public final JSContext context;
    public final Object[] args;

    public JsArgs(JSContext context, Object[] args) {
        this.context = context;
        this.args = args == null ? new Object[0] : args;
    }

    public int count() {
        return args.length;
    }

    /** Argument index as a string; null when missing, null or undefined. */
    public String getString(int index) {
        if (index < 0 || index >= args.length) {
            return null;
        }
        Object arg = args[index];
        if (arg == null || arg instanceof Undefined) {
            return null;
        }
        return Context.toString(arg);
    }

    /** Argument index as a JS value (a JSFunction for functions); null when missing. */
    public JSValue getValue(int index) {
        if (index < 0 || index >= args.length) {
            return null;
        }
        Object arg = args[index];
        if (arg == null || arg instanceof Undefined) {
            return null;
        }
        return arg instanceof Function ? new JSFunction(context, (Function) arg) : new JSValue(context, arg);
    }
}
