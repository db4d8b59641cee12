// Stand-in for Badoo's android-weak-handler library (outside library, not on Maven Central): a Handler wrapper whose queued runnables hold only weak references to the posted work, so a collected owner leaves nothing to run.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class WeakHandler {
    private final Handler handler;
    /** The posted runnables, kept alive by this object until they run. */
    private final Set<Runnable> pending = Collections.newSetFromMap(new IdentityHashMap<Runnable, Boolean>());

    public WeakHandler() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public WeakHandler(Looper looper) {
        this.handler = new Handler(looper);
    }

    public final boolean post(Runnable r) {
        return handler.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    private Runnable wrap(Runnable r) {
        synchronized (pending) {
            pending.add(r);
        }
        final WeakReference<Runnable> ref = new WeakReference<>(r);
        return new Runnable() {
            @Override
            public void run() {
                Runnable target = ref.get();
                if (target != null) {
                    synchronized (pending) {
                        pending.remove(target);
                    }
                    target.run();
                }
            }
        };
    }
}
