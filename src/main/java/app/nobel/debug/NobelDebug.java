package app.nobel.debug;

/**
 * Debug state of the experiment config center.
 */
public class NobelDebug {
    /** The installed app is debuggable. */
    public static volatile boolean debuggable;
}
