package app.main.activity.tracker.debug;

/** Whether the page tracker (YKTrackerManager) logs what it tracks; the VIP home sets it from the app's debug flag. */
public class DebugSwitch {
    public static volatile boolean debug;

    public static boolean isEnabled() {
        return debug;
    }
}
