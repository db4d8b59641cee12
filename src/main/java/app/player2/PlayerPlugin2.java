package app.player2;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the player's statistics plugins. The player's dispatchers (event dispatcher, track
 * events, player stats) call the hook of their kind with the event's name and parameters; a plugin
 * overrides the hooks it handles, the others do nothing.
 */
public abstract class PlayerPlugin2 {

    /**
     * The parameters of one player event, by name.
     */
    public static class EventParams {
        public final Map<String, Object> values = new HashMap<>();

        public EventParams(Map<String, ?> values) {
            if (values != null) {
                this.values.putAll(values);
            }
        }

        /** The value as text, or null when it is not set. */
        public String getString(String key) {
            Object value = values.get(key);
            return value == null ? null : String.valueOf(value);
        }

        /** The value as a number, or null when it is not set or not a number. */
        public Double getDouble(String key) {
            Object value = values.get(key);
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
            if (value instanceof String) {
                try {
                    return Double.valueOf((String) value);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }
    }

    /** A track event ("onePlay" begin/end ...). */
    public void onEvent(String eventName, EventParams params) {
    }

    /** A statistics update of the player. */
    public void onStatUpdate(String name, EventParams params) {
    }

    /** A play statistic of the player. */
    public void onPlayStat(String name, EventParams params) {
    }

    /** A player event, sent by the player's event dispatcher. */
    public void onPlayerEvent(app.player.core.quality.QualityAdapter dispatcher, String eventType, EventParams params) {
    }
}
