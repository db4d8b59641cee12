package app.media.monitor.table;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values of one report table: its string columns and its number columns, in the order they
 * were declared. Only declared columns are filled later.
 */
public class TableRecord {
    public final Map<String, String> strings = new LinkedHashMap<>();
    public final Map<String, Double> doubles = new LinkedHashMap<>();
}
