package app.context;

import android.content.Context;

import java.lang.ref.WeakReference;

/** The context the account SDK was last set up with (held weakly). */
public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();
    public volatile WeakReference<Context> contextRef;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    /** The held context, or null. */
    public Context getContext() {
        WeakReference<Context> ref = contextRef;
        return ref != null ? ref.get() : null;
    }
}
