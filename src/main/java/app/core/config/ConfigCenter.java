package app.core.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote feature settings read once per process: entrances maps an entrance (experiment) id
 * to the bucket this install is in, from the JSON object under "entrances" of the
 * "feature_entrance_config" namespace.
 */
public class ConfigCenter {

    private static volatile ConfigCenter config;

    public final Map<String, String> entrances = new HashMap<>();

    private ConfigCenter() {
        String json = OrangeConfigImpl.a.getConfig("feature_entrance_config", "entrances", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = JSON.parseObject(json);
                if (object != null) {
                    for (Map.Entry<String, Object> entry : object.entrySet()) {
                        if (entry.getValue() != null) {
                            entrances.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
            } catch (RuntimeException e) {
                entrances.clear();
            }
        }
    }

    public static ConfigCenter getConfig() {
        if (config == null) {
            synchronized (ConfigCenter.class) {
                if (config == null) {
                    config = new ConfigCenter();
                }
            }
        }
        return config;
    }
}
