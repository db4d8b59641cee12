package com.renretra.tv.lib.ali_tvsharelib.all.utils;

public class AppStatObserver {
    public static com.renretra.tv.lib.ali_tvsharelib.all.utils.AppStatObserver instance;
    public Object lifecycleCallbacks;
    public Object listeners;
    public Boolean mIsForeground;
    public Object mLock;
    public Object statRunnable;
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
    public void registerStatListener(com.renretra.tv.lib.ali_tvsharelib.all.utils.AppStatObserver.AppStatListener p0) {
    }

    public interface AppStatListener {
    }
}
