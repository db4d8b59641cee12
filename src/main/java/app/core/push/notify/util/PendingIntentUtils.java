package app.core.push.notify.util;

/**
 * Push click state kept for the launch that the click starts.
 */
public class PendingIntentUtils {

    /** "true" when the last push click cold-started the app, "false" when it found it running. */
    public static String coldLaunch;
}
