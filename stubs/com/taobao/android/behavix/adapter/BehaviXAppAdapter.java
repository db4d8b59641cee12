// Stand-in for the Taobao on-device behaviour SDK's app adapter (com.taobao.android.behavix.adapter):
// the app's built-in default for a behaviour config key.
package com.taobao.android.behavix.adapter;

import java.util.HashMap;
import java.util.Map;

public class BehaviXAppAdapter {
    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        // No topic is mapped to a URL pattern unless the remote config says so.
        DEFAULTS.put("topicUrlMap", "[]");
    }

    /** The default of the key, or null when it has none. */
    public static String a(String key) {
        return DEFAULTS.get(key);
    }
}
