package app.player.monitor.flags;

/**
 * Whether each monitor point of the player has been registered with the monitor yet; the first
 * report of a point registers it, later ones only commit. Null means not registered.
 */
public class MonitorFlags {
    public static Boolean adPlayReported;
    public static Boolean adImpairmentReported;
    public static Boolean adErrorReported;
    public static Boolean subtitleReported;
    public static Boolean summaryReported;
    public static Boolean performanceReported;
}
