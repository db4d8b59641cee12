// Stand-in for the passport SDK's sign-in source tracker (app.passport.track): keeps where the
// last sign-in was started from, for the sign-in page's statistics.
package app.passport.track;

public final class ClickSourceTracker {
    /** Where the last sign-in was started from, e.g. "homeintercept". */
    public static volatile String loginSource;

    private ClickSourceTracker() {
    }
}
