package app.login.live.network.monitor;

/**
 * Process-wide flag: the mobile-data usage toast has been shown, so players don't show it again.
 */
public class ToastState {
    public static volatile boolean shown;
}
