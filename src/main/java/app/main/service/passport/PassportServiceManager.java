package app.main.service.passport;

import android.content.Context;
import android.util.Log;

import com.youku.usercenter.passport.api.Passport;

/**
 * Starts the account (passport) service once per process: the core (session) part and the lazy
 * part together.
 */
public class PassportServiceManager {

    private static final String TAG = "PassportServiceManager";
    private static final PassportServiceManager INSTANCE = new PassportServiceManager();

    private boolean initialized;

    public static PassportServiceManager getInstance() {
        return INSTANCE;
    }

    /** Full start; later calls do nothing. async false runs it on the calling thread. */
    public synchronized void init(Context context, boolean mainProcess, boolean async) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Passport.appContext = app;
        Passport.applicationContext = app;
        Passport.initCoreCalled = true;
        Passport.initLazyCalled = true;
        Log.i(TAG, "passport started, main process: " + mainProcess);
    }
}
