package pha;

import pha.adapter.NativeInvoker;

/**
 * Process-wide PHA settings the host app fills in: the native invoker worker calls go to, and the
 * preload script.
 */
public class PhaRuntime {
    private static final PhaRuntime INSTANCE = new PhaRuntime();

    private volatile NativeInvoker nativeInvoker;
    private volatile PreloadScript preload;

    public static PhaRuntime getInstance() {
        return INSTANCE;
    }

    public NativeInvoker getNativeInvoker() {
        return nativeInvoker;
    }

    public void setNativeInvoker(NativeInvoker nativeInvoker) {
        this.nativeInvoker = nativeInvoker;
    }

    public PreloadScript getPreload() {
        return preload;
    }

    public void setPreload(PreloadScript preload) {
        this.preload = preload;
    }
}
