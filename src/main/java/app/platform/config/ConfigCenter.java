package app.platform.config;

import android.util.Log;

import com.taobao.orange.OrangeConfigImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** The remote config the app holds, as one JSON object for the H5 debug tools: {namespace: {key: value}}. */
public class ConfigCenter {
    public static final ConfigCenter instance = new ConfigCenter();

    /** Every namespace with its values; an empty object when nothing was delivered. */
    public JSONObject getConfig() {
        JSONObject all = new JSONObject();
        for (String namespace : OrangeConfigImpl.instance.getNamespaces()) {
            Map<String, String> values = OrangeConfigImpl.instance.getConfigs(namespace);
            if (values == null) {
                continue;
            }
            try {
                all.put(namespace, new JSONObject(values));
            } catch (JSONException e) {
                Log.w("ConfigCenter", "config of " + namespace + " skipped", e);
            }
        }
        return all;
    }
}
