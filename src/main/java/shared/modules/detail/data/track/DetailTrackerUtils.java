package shared.modules.detail.data.track;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The tracking arguments the page data sends for the whole page (its "TRACKER" block), added to
 * the page's statistics.
 */
public class DetailTrackerUtils implements Serializable {
    private final HashMap<String, String> args = new HashMap<>();

    /** Null for a null or empty block; every value is kept as its string form. */
    public static DetailTrackerUtils parse(JSONObject object) {
        if (object == null || object.isEmpty()) {
            return null;
        }
        DetailTrackerUtils tracker = new DetailTrackerUtils();
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            if (entry.getValue() != null) {
                tracker.args.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return tracker;
    }

    public Map<String, String> getArgs() {
        return args;
    }
}
