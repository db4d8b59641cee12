/*
 * Key-based metrics: counts, values and strings, with lookups and flush.
 */
package game.adapter;

public interface StatisticApi {
    void setString(String key, String val);

    void recordCount(String key, long count);

    void recordValue(String key, double val);

    boolean hasCount(String key, long max);

    String getString(String key);

    double getDouble(String key);

    void flush();
}
