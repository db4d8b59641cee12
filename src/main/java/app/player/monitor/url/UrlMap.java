package app.player.monitor.url;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** The key=value pairs of a query-style string ("a=1&b=2"); params is empty for an empty string. */
public class UrlMap {
    public final Map<String, String> params = new HashMap<>();

    public static UrlMap parse(String text) {
        UrlMap map = new UrlMap();
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        for (String pair : text.split("&")) {
            // The limit of 2 keeps any "=" inside a value.
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && !parts[0].isEmpty()) {
                map.params.put(parts[0], parts[1]);
            }
        }
        return map;
    }
}
