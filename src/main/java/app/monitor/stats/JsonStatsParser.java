package app.monitor.stats;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a player statistics text into values: a JSON object ({"k":v,...}) or key=value pairs
 * separated by ';', '&' or ','. Text of neither form (for example a bare player id) gives no values.
 */
public class JsonStatsParser {
    public final Map<String, String> values = new HashMap<>();

    public JsonStatsParser(String text) {
        if (text == null) {
            return;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            try {
                JSONObject json = JSON.parseObject(trimmed);
                if (json != null) {
                    for (Map.Entry<String, Object> entry : json.entrySet()) {
                        values.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                    }
                }
            } catch (Exception e) {
                // not JSON: no values
            }
            return;
        }
        for (String pair : trimmed.split("[;&,]")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    /** The number under key; def when it is missing or not a number. */
    public double getDouble(String key, double def) {
        String value = values.get(key);
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
