package app.perf.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** Reads the values of a JSON object text (e.g. a play's pay info) for the performance reports. */
public class JsonStatsParser {
    public final JSONObject json;

    /** Text that is not a JSON object reads as an empty object. */
    public JsonStatsParser(String text) {
        JSONObject parsed = null;
        try {
            parsed = JSON.parseObject(text);
        } catch (Exception e) {
            // not JSON: no values
        }
        this.json = parsed;
    }

    /** The number under key; def when it is missing or not a number. */
    public int getInt(String key, int def) {
        if (json == null || !json.containsKey(key)) {
            return def;
        }
        try {
            Integer value = json.getInteger(key);
            return value != null ? value : def;
        } catch (Exception e) {
            return def;
        }
    }
}
