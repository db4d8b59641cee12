/*
 * Process-wide flag that the player manager checks before registering its monitor point.
 */
package reaction.player;

public class AppMonitorState {
    public static boolean registered;
}
