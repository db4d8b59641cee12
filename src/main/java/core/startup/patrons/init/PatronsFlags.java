package core.startup.patrons.init;

/** Whether Patrons was initialised successfully in this process. */
public final class PatronsFlags {
    public static volatile boolean initialized;

    private PatronsFlags() {
    }
}
