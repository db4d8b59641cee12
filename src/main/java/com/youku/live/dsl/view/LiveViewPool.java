package com.youku.live.dsl.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Views of the live room kept for reuse, by key (a layout id as text). getView takes one out, or
 * gives null when none is kept; returnView detaches a view from its parent and keeps it again.
 */
public class LiveViewPool {

    private static volatile LiveViewPool instance;

    private final Map<String, Deque<CachedView>> views = new HashMap<>();

    public static LiveViewPool getInstance(Context context) {
        if (instance == null) {
            synchronized (LiveViewPool.class) {
                if (instance == null) {
                    instance = new LiveViewPool();
                }
            }
        }
        return instance;
    }

    public synchronized CachedView getView(String key) {
        Deque<CachedView> kept = views.get(key);
        return kept == null ? null : kept.poll();
    }

    public synchronized void returnView(CachedView cachedView) {
        if (cachedView == null || cachedView.key == null || cachedView.getView() == null) {
            return;
        }
        View view = cachedView.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Deque<CachedView> kept = views.get(cachedView.key);
        if (kept == null) {
            kept = new ArrayDeque<>();
            views.put(cachedView.key, kept);
        }
        kept.push(cachedView);
    }

    /** A kept view and the key it is kept under. */
    public static class CachedView {
        public final String key;
        private final View view;

        public CachedView(String key, View view) {
            this.key = key;
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }
}
