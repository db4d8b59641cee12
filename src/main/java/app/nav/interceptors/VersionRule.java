/*
 * Holds one version-range redirect rule read from a JSON object. Missing or empty start and end
 * versions default to "*", and missing URLs default to "". compareVersion compares dotted numeric
 * version strings, and matched starts as null.
 */
package app.nav.interceptors;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class VersionRule {
    public String startVersion;

    public String endVersion;

    public String url;

    public String redirectUrl;

    public JSONArray specialVersions;

    public Boolean matched = null;

    public VersionRule(JSONObject obj) {
        startVersion = obj.getString("startVersion");
        startVersion = defaultIfEmpty(startVersion, "*");
        endVersion = obj.getString("endVersion");
        endVersion = defaultIfEmpty(endVersion, "*");

        url = obj.getString("url");
        url = defaultIfEmpty(url, "");

        redirectUrl = obj.getString("redirecturl");
        redirectUrl = defaultIfEmpty(redirectUrl, "");
        // Stays null when the "specialVersion" key is absent; unlike the strings, it gets no
        // default.
        specialVersions = obj.getJSONArray("specialVersion");
        matched = null;
    }

    public final String defaultIfEmpty(String target, String defaultValue) {
        if (TextUtils.isEmpty(target)) {
            return defaultValue;
        }
        return target;
    }

    // compares at most the first four dot-separated parts; returns 0 on unparsable parts
    public static int compareVersion(String version1, String version2) {
        String[] vals1 = version1.split("\\.");
        String[] vals2 = version2.split("\\.");

        int len = Math.max(vals2.length, vals1.length);
        if (len > 4) {
            len = 4;
        }
        try {
            for (int i = 0; i < len; i++) {
                String leftStr = vals1.length > i ? vals1[i] : "0";
                String rightStr = vals2.length > i ? vals2[i] : "0";
                // Missing parts count as "0", so "1.2" equals "1.2.0", and "1.2.10" vs "1.2.9"
                // gives 1. Parts past the fourth are ignored. The result is the raw difference,
                // not just -1, 0 or 1.
                int diff = Integer.valueOf(leftStr) - Integer.valueOf(rightStr);
                if (diff != 0) {
                    return diff;
                }
            }
            return 0;
        } catch (Throwable e) {
            return 0;
        }
    }
}
