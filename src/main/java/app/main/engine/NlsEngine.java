package app.main.engine;

/**
 * Whether pages may build their content asynchronously ahead of the first frame. Node pages turn
 * it off when they are made (they build their page presenter early themselves).
 */
public final class NlsEngine {
    private static volatile boolean enabled = true;

    private NlsEngine() {
    }

    public static void configure(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
