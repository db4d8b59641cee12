// Stand-in for Alibaba's JSI engine scope (com.alibaba.jsi.standard.js): binds the runtime to the
// current thread (a Mozilla Rhino Context) until exit().
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;
import com.alibaba.jsi.standard.JSEngine;

import org.mozilla.javascript.Context;

public class EngineScope {
    private final JSEngine engine;
    private boolean entered;

    public EngineScope(JSEngine engine) {
        this.engine = engine;
        JSContext.enter();
        this.entered = true;
    }

    public JSEngine getEngine() {
        return engine;
    }

    public void exit() {
        if (entered) {
            entered = false;
            Context.exit();
        }
    }
}
