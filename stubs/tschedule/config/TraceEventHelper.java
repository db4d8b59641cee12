// Stand-in for the Taobao prefetch scheduler's trace helper (tschedule.config): turns the debug
// panel and log writer on from remote config once, and builds trace parameter JSON.
package tschedule.config;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;

import tschedule.debug.DebugLogWriter;
import tschedule.debug.DebugPanel;

public class TraceEventHelper {
    private static volatile boolean initialized;

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        if ("1".equals(OrangeConfigImpl.instance.getConfig("tschedule_config", "debugPanel", "0"))) {
            DebugPanel.Holder.instance.setEnabled(true);
        }
        if ("1".equals(OrangeConfigImpl.instance.getConfig("tschedule_config", "debugLogFile", "0"))) {
            DebugLogWriter.Holder.instance.setEnabled(true);
        }
    }

    /** keysAndValues alternate key, value; the JSON object text of the pairs. */
    public static String build(String... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            json.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return json.toJSONString();
    }
}
