package app.main.service.passport;

import android.util.Log;

import com.youku.usercenter.passport.api.Passport;

import app.main.passport.core.init.SessionInitializer;
import app.main.passport.core.init.UserSession;

/**
 * Finishes the split (core-only) passport start once its session is up: the passport facade
 * then answers with the session's application context.
 */
public final class PassportCoreInitializer {

    public final PassportServiceManager manager;

    public PassportCoreInitializer(PassportServiceManager manager) {
        this.manager = manager;
    }

    public void onCoreReady(UserSession session) {
        if (SessionInitializer.context != null) {
            Passport.appContext = SessionInitializer.context;
        }
        Passport.initCoreCalled = true;
        Log.i("PassportServiceManager", "core ready, session started: " + session.isStarted());
    }
}
