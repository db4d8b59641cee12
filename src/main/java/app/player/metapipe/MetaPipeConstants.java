/*
 * Holds the log tag that the pipeline plugin passes to exception logging.
 */
package app.player.metapipe;

public class MetaPipeConstants {
    public static final String TAG = "c";

}
