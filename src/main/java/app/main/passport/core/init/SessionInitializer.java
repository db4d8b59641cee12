package app.main.passport.core.init;

import android.content.Context;

/**
 * Prepares the account session before it starts: the application context and the app id the
 * sign-in service is reached with.
 */
public final class SessionInitializer {

    public static volatile Context context;
    public static volatile String appId;

    private SessionInitializer() {
    }

    public static void init(Context context, String appId) {
        SessionInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SessionInitializer.appId = appId;
    }
}
