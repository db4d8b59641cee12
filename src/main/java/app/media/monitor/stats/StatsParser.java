package app.media.monitor.stats;

/** Reads the figures of the player's reports. */
public class StatsParser {

    /** The number the text holds; 0 for text that is empty or not a number. */
    public static double toDouble(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
