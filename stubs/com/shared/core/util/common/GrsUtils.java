// Stand-in for the Honor GRS SDK's helpers (com.shared.core.util.common, obfuscated package): cache
// expiry and the merge of service lists (JSON arrays).
package com.shared.core.util.common;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.LinkedHashSet;
import java.util.Set;

public final class GrsUtils {
    private GrsUtils() {
    }

    /** A missing time counts as expired; times are expiry moments in ms. */
    public static boolean isTimeExpired(Long expireTime) {
        return expireTime == null || expireTime <= System.currentTimeMillis();
    }

    /** Whether the expiry comes within the given ms. */
    public static boolean isTimeWillExpire(Long expireTime, long withinMs) {
        return expireTime == null || expireTime - System.currentTimeMillis() <= withinMs;
    }

    /** The services of both JSON arrays, each once; "" when both are empty. */
    public static String mergeServices(String services, String more) throws JSONException {
        Set<String> merged = new LinkedHashSet<>();
        for (String json : new String[] {services, more}) {
            if (json == null || json.isEmpty()) {
                continue;
            }
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                merged.add(array.getString(i));
            }
        }
        return merged.isEmpty() ? "" : new JSONArray(merged).toString();
    }
}
