package app.context.env;

import android.app.ActivityManager;

/**
 * Whether the app runs under a test harness or an automated monkey.
 */
public class TestEnvironment {
    public static boolean isActive() {
        return ActivityManager.isRunningInTestHarness() || ActivityManager.isUserAMonkey();
    }
}
