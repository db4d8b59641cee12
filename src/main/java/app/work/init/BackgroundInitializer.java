package app.work.init;

import app.framework.activity.ActivityProvider;

/**
 * Started by the delayed boot stage: turns on the app's foreground/background tracking, after
 * which ActivityProvider tells its listeners when the app goes to the background (1) and comes
 * back (2).
 */
public final class BackgroundInitializer {

    private BackgroundInitializer() {
    }

    public static void start() {
        ActivityProvider.ensureRegistered();
    }
}
