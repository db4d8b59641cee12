package com.renretra.tv.lib.ali_tvsharelib.all.utils;

public class AppStatObserver {
    public static com.renretra.tv.lib.ali_tvsharelib.all.utils.AppStatObserver instance;
    public android.app.Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public Boolean mIsForeground;
    public Object mLock;
    public Runnable statRunnable;
    private static com.renretra.tv.lib.ali_tvsharelib.all.utils.AppStatObserver sInstance;
    public static com.renretra.tv.lib.ali_tvsharelib.all.utils.AppStatObserver getInst() {
        if (sInstance == null) {
            synchronized (AppStatObserver.class) {
                if (sInstance == null) {
                    sInstance = new AppStatObserver();
                }
            }
        }
        return sInstance;
    }
    private final java.util.List<AppStatListener> statListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<AppStatListener> listeners = statListeners;
    private final java.util.Set<android.app.Activity> startedSet =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<android.app.Activity, Boolean>());

    /**
     * Adds a listener told when the app goes to the background (no activity started) and back;
     * the first registration starts watching the activities.
     */
    public void registerStatListener(com.renretra.tv.lib.ali_tvsharelib.all.utils.AppStatObserver.AppStatListener p0) {
        if (statListeners.isEmpty() && app.context.AppContext.getApplication() != null) {
            app.context.AppContext.getApplication().registerActivityLifecycleCallbacks(
                    lifecycleCallbacks = new android.app.Application.ActivityLifecycleCallbacks() {
                        public void onActivityCreated(android.app.Activity a, android.os.Bundle b) { }
                        public void onActivityStarted(android.app.Activity a) {
                            if (startedSet.add(a) && startedSet.size() == 1) {
                                mIsForeground = true;
                                for (AppStatListener l : statListeners) l.onAppForeground();
                            }
                        }
                        public void onActivityResumed(android.app.Activity a) { }
                        public void onActivityPaused(android.app.Activity a) { }
                        public void onActivityStopped(android.app.Activity a) {
                            if (startedSet.remove(a) && startedSet.isEmpty()) {
                                mIsForeground = false;
                                for (AppStatListener l : statListeners) l.onAppBackground();
                            }
                        }
                        public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) { }
                        public void onActivityDestroyed(android.app.Activity a) { }
                    });
        }
        if (p0 != null && !statListeners.contains(p0)) {
            statListeners.add(p0);
        }
    }

    public interface AppStatListener {
        void onAppBackground();

        void onAppForeground();
    }
}
