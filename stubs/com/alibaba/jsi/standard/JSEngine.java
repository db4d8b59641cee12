// Stand-in for Alibaba's JSI engine runtime (com.alibaba.jsi.standard), run on Mozilla Rhino
// (org.mozilla:rhino): one runtime owns the contexts created from it.
package com.alibaba.jsi.standard;

public class JSEngine {
    private final String name;
    private int contextCount;
    private boolean disposed;

    public JSEngine(String name) {
        this.name = name;
    }

    public static JSEngine createInstance(String name) {
        return new JSEngine(name);
    }

    public String getName() {
        return name;
    }

    public synchronized JSContext createContext(String contextName) {
        if (disposed) {
            throw new IllegalStateException("engine " + name + " is disposed");
        }
        contextCount++;
        return new JSContext(this, contextName);
    }

    synchronized void onContextDisposed() {
        if (contextCount > 0) {
            contextCount--;
        }
    }

    public synchronized int getContextCount() {
        return contextCount;
    }

    public synchronized boolean isDisposed() {
        return disposed;
    }

    public synchronized void dispose() {
        disposed = true;
    }
}
