/*
 * Caches the "one_component_orange_config" namespace as a string map for getOrangeValue, filled
 * lazily on the first read.
 */
package app.log3;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;

import c.i0.w.j_2;

import java.util.HashMap;
import java.util.Map;

public class OrangeConfigCache {

    public j_2 listener = null;

    public Map<String, String> configMap = null;

    public int defaultIndex = -1;

    public float scale = -1f;

    public int sampleSize = -1;


    public String getOrangeValue(String key, String defaultValue) {
        // On first use, takes the map OrangeConfigImpl returns. When that is null, it starts with
        // an empty map and registers one reused OrangeConfigListener, which swaps in the real map
        // on update; until then every read returns its default.
        if (configMap == null) {
            Map<String, String> map = OrangeConfigImpl.a.h("one_component_orange_config");
            if (map != null) {
                configMap = map;
            } else {
                configMap = new HashMap<>();
                if (listener == null) {
                    listener = new OrangeConfigListener(this);
                }
                OrangeConfigImpl.a.k(new String[]{"one_component_orange_config"},
                    listener, false);
            }
        }

        String s = configMap.get(key);
        // Empty and missing values both yield defaultValue.
        return TextUtils.isEmpty(s) ? defaultValue : s;
    }

    /**
     * INSTANCE is built when SingletonHolder is first accessed, following Java class
     * initialization.
     */
    public static final class SingletonHolder {
        public static final OrangeConfigCache INSTANCE = new OrangeConfigCache();
    }

}
