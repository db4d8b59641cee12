package app.main.passport.core.init;

import android.content.Context;
import android.util.Log;

import app.main.passport.api.callback.AsyncInitCallback;

/**
 * The account session of the passport core. start() brings it up off the calling thread, then
 * tells initCallback.
 */
public final class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    /** Told once the session has started; set before start(). */
    public volatile AsyncInitCallback initCallback;

    private volatile boolean started;

    private boolean starting;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void start(Context context) {
        if (started || starting) {
            return;
        }
        starting = true;
        if (SessionInitializer.context == null) {
            SessionInitializer.init(context, SessionInitializer.appId);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                started = true;
                Log.i("UserSession", "session started, app id " + SessionInitializer.appId);
                AsyncInitCallback callback = initCallback;
                if (callback != null) {
                    callback.onInitFinished();
                }
            }
        }, "passport-session").start();
    }
}
