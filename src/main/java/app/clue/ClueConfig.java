/*
 * Static switches for the clue system: tracing is on only while status holds exactly "1", and
 * wholeLine makes every root trace reportable.
 */
package app.clue;

public class ClueConfig {

    public interface Listener {
        /** The clue setting under key, or defValue. */
        String getConfigValue(String key, String defValue);
    }

    public static boolean debug = false;

    public static String status = "0";
    public static boolean isEnabled() {
        return "1".equals(status);
    }

    public static Listener listener;

    public static boolean wholeLine = false;
}
