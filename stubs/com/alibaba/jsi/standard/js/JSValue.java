// Stand-in for Alibaba's JSI value handle (com.alibaba.jsi.standard.js), holding a Mozilla Rhino value.
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Undefined;

public class JSValue {
    protected JSContext context;
    protected Object raw;
    private boolean deleted;

    public JSValue(JSContext context, Object raw) {
        this.context = context;
        this.raw = raw;
    }

    public Object getRaw() {
        return raw;
    }

    public boolean isUndefined() {
        return raw == null || raw instanceof Undefined;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String toString() {
        return isUndefined() ? null : Context.toString(raw);
    }

    /** Releases the handle; the value can't be used afterwards. */
    public void delete() {
        deleted = true;
        raw = null;
        context = null;
    }
}
