package app.core.feed.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;

import java.util.HashMap;
import java.util.Map;

import app.core.debug.api.config.DebugConfig;

/**
 * Sizes for preloading item images: the screen width, the width/height ratio of each item type
 * that is preloaded (remote JSON "preloadRatioMap", e.g. {"12062":1.78}), and cached derived sizes.
 * -1 means not computed yet.
 */
public class PreloadSizeCache {

    public static int screenWidth = -1;
    public static int fixedHeight = -1;
    public static int scaledWidth = -1;
    public static final Map<Integer, Float> ratioMap = new HashMap<>();

    public static synchronized void init() {
        if (screenWidth == -1 && DebugConfig.getAppContext() != null) {
            screenWidth = DebugConfig.getAppContext().getResources().getDisplayMetrics().widthPixels;
        }
        if (ratioMap.isEmpty()) {
            String json = OrangeConfigImpl.a.getConfig("zalnorix_configures", "preloadRatioMap", null);
            if (json != null) {
                try {
                    JSONObject ratios = JSON.parseObject(json);
                    for (String key : ratios.keySet()) {
                        ratioMap.put(Integer.parseInt(key), ratios.getFloat(key));
                    }
                } catch (RuntimeException e) {
                    ratioMap.clear();
                }
            }
        }
    }
}
