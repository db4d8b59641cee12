package com.media.asyncview.pool.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Views inflated ahead of time, off the main thread, with one context. A caller queues layouts
 * (asyncInflater.inflate, list kept in pendingViews under the layout id) and later takes a ready
 * view with obtain(); views handed back with recycle() are given out again as reused.
 */
public class AsyncViewPool {
    private static final String TAG = "AsyncViewPool";

    public final Context mBaseContext;
    public final ViewGroup parent;
    public final Map<Integer, List> pendingViews = new HashMap<>();
    public final Map<Integer, List<View>> recycledViews = new HashMap<>();
    public AsyncInflater asyncInflater;
    public volatile boolean destroyed;

    public AsyncViewPool(Context context, ViewGroup parent) {
        this.mBaseContext = context;
        this.parent = parent;
        this.asyncInflater = new AsyncInflater(context);
    }

    public static String layoutName(int layoutId) {
        return "0x" + Integer.toHexString(layoutId);
    }

    /** A ready view of the layout, or null when none is ready. */
    public synchronized PooledView obtain(int layoutId) {
        if (destroyed) {
            return null;
        }
        List list = pendingViews.get(layoutId);
        if (list != null) {
            synchronized (list) {
                for (int i = 0; i < list.size(); i++) {
                    PendingView pending = (PendingView) list.get(i);
                    if (pending.isDone()) {
                        list.remove(i);
                        if (pending.view != null) {
                            return new PooledView(pending.view, false);
                        }
                        i--;
                    }
                }
            }
        }
        List<View> recycled = recycledViews.get(layoutId);
        if (recycled != null && !recycled.isEmpty()) {
            return new PooledView(recycled.remove(0), true);
        }
        return null;
    }

    /** Hands a view that is no longer shown back to the pool. */
    public synchronized void recycle(int layoutId, View view) {
        if (destroyed || view == null || view.getParent() != null) {
            return;
        }
        List<View> recycled = recycledViews.get(layoutId);
        if (recycled == null) {
            recycled = new ArrayList<>();
            recycledViews.put(layoutId, recycled);
        }
        recycled.add(view);
    }

    public synchronized void destroy() {
        destroyed = true;
        pendingViews.clear();
        recycledViews.clear();
        if (asyncInflater != null) {
            asyncInflater.shutdown();
            asyncInflater = null;
        }
    }

    /** A view taken from the pool; reused when it was shown before. */
    public static class PooledView {
        public final View view;
        public final boolean reused;

        public PooledView(View view, boolean reused) {
            this.view = view;
            this.reused = reused;
        }
    }

    /** One queued inflation; latch opens when it is done (view stays null when it failed). */
    public static class PendingView {
        public final int layoutId;
        public final CountDownLatch latch;
        public volatile View view;

        public PendingView(int layoutId, CountDownLatch latch) {
            this.layoutId = layoutId;
            this.latch = latch;
        }

        public boolean isDone() {
            return latch.getCount() == 0;
        }
    }

    /**
     * Inflates on one background thread; a layout that can't be inflated there (a view needing a
     * Looper) is inflated on the main thread instead.
     */
    public static class AsyncInflater {
        private final LayoutInflater inflater;
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public AsyncInflater(Context context) {
            // The application's plain inflater bound to the context, so the context's own
            // (possibly prefetching) inflater is never asked for the pool's views.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.inflater = LayoutInflater.from(app).cloneInContext(context);
        }

        public PendingView inflate(int layoutId, ViewGroup parent, CountDownLatch latch, AsyncViewPool pool) {
            PendingView pending = new PendingView(layoutId, latch);
            executor.execute(() -> {
                if (pool.destroyed) {
                    latch.countDown();
                    return;
                }
                try {
                    pending.view = inflater.inflate(layoutId, parent, false);
                    latch.countDown();
                } catch (RuntimeException e) {
                    Log.w(TAG, "inflate " + layoutName(layoutId) + " off the main thread failed", e);
                    mainHandler.post(() -> {
                        try {
                            if (!pool.destroyed) {
                                pending.view = inflater.inflate(layoutId, parent, false);
                            }
                        } catch (RuntimeException e2) {
                            Log.e(TAG, "inflate " + layoutName(layoutId) + " failed", e2);
                        } finally {
                            latch.countDown();
                        }
                    });
                }
            });
            return pending;
        }

        public void shutdown() {
            executor.shutdown();
        }
    }
}
