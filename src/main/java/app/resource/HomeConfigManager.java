package app.resource;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.log.FileUtils2;

/** The home configuration files (JSON) of the resource packages, each read once and kept. */
public class HomeConfigManager {
    private static final HomeConfigManager INSTANCE = new HomeConfigManager();
    private final ConfigCache configCache = new ConfigCache();

    public static HomeConfigManager getInstance() {
        return INSTANCE;
    }

    public ConfigCache getConfigCache() {
        return configCache;
    }

    /** Parsed config files by path; a file that is missing or not JSON counts as empty. */
    public static class ConfigCache {
        private final Map<String, JSONObject> files = new ConcurrentHashMap<>();

        public JSONObject get(String path) {
            JSONObject json = files.get(path);
            if (json == null) {
                json = new JSONObject();
                String text = FileUtils2.readFile(path);
                if (!TextUtils.isEmpty(text)) {
                    try {
                        JSONObject parsed = JSON.parseObject(text);
                        if (parsed != null) {
                            json = parsed;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                files.put(path, json);
            }
            return json;
        }

        /** The key's integer value in the file, or null when absent or not a number. */
        public Integer getInt(String path, String key) {
            try {
                return get(path).getInteger(key);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
