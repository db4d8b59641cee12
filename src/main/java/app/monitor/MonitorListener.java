package app.monitor;

import java.util.Map;

/**
 * Told of each monitor point (e.g. "onePlay") the player's tracker reports, with its string and
 * number values.
 */
public interface MonitorListener {

    void onMonitor(MonitorEvent event, String monitorPoint, MonitorData data);

    /** The values of one monitor point. */
    class MonitorData {
        public final Map<String, String> strings;
        public final Map<String, Double> numbers;

        public MonitorData(Map<String, String> strings, Map<String, Double> numbers) {
            this.strings = strings;
            this.numbers = numbers;
        }

        /** The string value of key, or null. */
        public String get(String key) {
            return strings != null ? strings.get(key) : null;
        }

        /** Same as {@link #get}: the string value of key, or null. */
        public String getValue(String key) {
            return get(key);
        }

        /** The number value of key, or null. */
        public Double getDouble(String key) {
            return numbers != null ? numbers.get(key) : null;
        }
    }
}
