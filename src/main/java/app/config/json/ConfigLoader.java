/*
 * Loads pad-mode feature settings from a bundled JSON resource into a key/value map, and serves
 * float lookups from that map. getInstance builds one shared instance with double-checked locking
 * on the class. The constructor reads the raw resource only when DeviceUtils reports pad mode;
 * otherwise the map stays empty. The resource must hold a "configs" array of objects with "key"
 * and "value" fields, and each value is stored as fastjson parsed it.
 */
package app.config.json;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;

import app.core.device.api.util.DeviceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ConfigLoader {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile ConfigLoader instance;

    /**
     * Starts empty. The constructor replaces it with the parsed map, or with null when reading
     * entries throws JSONException, which is why getFloat checks for null.
     */
    public Map<String, Object> configs = new HashMap<>();

    public ConfigLock lock;

    /**
     * Only the first call uses appCtx; later calls return the existing instance whatever context
     * they pass.
     */
    public static ConfigLoader getInstance(final Context appCtx) {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                // The second check, inside the lock, stops two threads that both saw null from
                // building two loaders.
                if (instance == null) {
                    instance = new ConfigLoader(appCtx);
                }
            }
        }
        return instance;
    }

    public ConfigLoader(Context appCtx) {
        int resId = -1;
        // Only pad mode selects a resource; on any other device resId stays -1 and nothing more is
        // loaded.
        if (DeviceUtils.isPadMode(appCtx)) {
            resId = R.raw.pad_mode_function_config;
        }

        if (resId != -1) {
            if (lock == null) {
                lock = new ConfigLock();
            }
            InputStream is = appCtx.getResources().openRawResource(resId);
            InputStreamReader isr = null;
            try {
                isr = new InputStreamReader(is, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            StringBuffer buffer = new StringBuffer("");
            try {
                while ((line = br.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String content = buffer.toString();
            JSONObject configJson = JSON.parseObject(content);
            Map<String, Object> tmpMap = null;
            try {
                Map<String, Object> parsed = new HashMap<>();
                // If parseObject returns null, the map is left empty rather than null.
                if (configJson != null) {
                    JSONArray items = configJson.getJSONArray("configs");
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // A repeated key overwrites the earlier entry, so the last one in the
                        // array wins.
                        parsed.put(item.getString("key"), item.get("value"));
                    }
                }
                tmpMap = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            configs = tmpMap;
        }
    }

    public float getFloat(String key) {
        float defValue = -1;
        if (configs != null) {
            Object obj = configs.get(key);
            // Only BigDecimal values convert, which is the type fastjson gives decimal literals
            // such as 1.3. A missing key, a null map or any other value type returns -1.
            if (obj != null && obj instanceof BigDecimal) {
                return ((BigDecimal) obj).floatValue();
            }
        }
        return defValue;
    }
}
