package com.youku.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.WXSDKEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs callbacks once the weex engine is initialized. Callbacks registered before that wait; the
 * engine is checked again on the main thread until it is ready or the wait times out, which ends
 * the waiting callbacks with an error.
 */
public class WeexInitChecker {

    public interface InitCallback {
        void onFinish();

        void onError(InitError error);
    }

    /** Why the engine did not become ready. */
    public static class InitError {
        public final String message;

        public InitError(String message) {
            this.message = message;
        }
    }

    public static final WeexInitChecker instance = new WeexInitChecker();

    private static final long CHECK_INTERVAL_MS = 200;

    private static final long TIMEOUT_MS = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<InitCallback> pending = new ArrayList<>();

    private long waitStart;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            List<InitCallback> callbacks;
            boolean ready = WXSDKEngine.isInitialized();
            synchronized (pending) {
                if (!ready && System.currentTimeMillis() - waitStart < TIMEOUT_MS) {
                    handler.postDelayed(this, CHECK_INTERVAL_MS);
                    return;
                }
                callbacks = new ArrayList<>(pending);
                pending.clear();
            }
            for (InitCallback callback : callbacks) {
                if (ready) {
                    callback.onFinish();
                } else {
                    callback.onError(new InitError("weex init timed out"));
                }
            }
        }
    };

    /**
     * Calls back at once when the engine is ready, else once it becomes ready.
     */
    public void register(InitCallback callback) {
        if (callback == null) {
            return;
        }
        if (WXSDKEngine.isInitialized()) {
            callback.onFinish();
            return;
        }
        synchronized (pending) {
            pending.add(callback);
            if (pending.size() == 1) {
                waitStart = System.currentTimeMillis();
                handler.postDelayed(check, CHECK_INTERVAL_MS);
            }
        }
    }
}
